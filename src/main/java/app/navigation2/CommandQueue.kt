package app.navigation2

import android.os.Handler
import android.os.Looper
import com.github.terrakok.cicerone.Navigator

/** The commands this package's [Router] sends and the screens they carry are Cicerone's. */
typealias Command = com.github.terrakok.cicerone.Command
typealias ScreenState = com.github.terrakok.cicerone.Screen

/** Sent by [Router.clearBackstack]. */
class ClearBackstack : Command

/**
 * Where a [Router]'s command batches go: posted on the main thread to the navigator, or kept in
 * [pendingCommands] while none is attached.
 */
class CommandQueue {
    var navigator: Navigator? = null
    val pendingCommands = mutableListOf<Array<out Command>>()
    val handler = Handler(Looper.getMainLooper())
}
