/*
 * Carries out Cicerone navigation commands on one fragment container of an activity, either
 * pushing fragments onto the FragmentManager back stack or starting other activities.
 * applyCommands first flushes pending transactions and rebuilds backStackNames from the
 * FragmentManager's entries. It then hands each command to applyCommand, which passes Forward and
 * Replace to open methods and handles BackTo and Back itself. showScreen is the one place that
 * replaces the container's fragment and records a back-stack name, using the screen key as both
 * tag and entry name.
 */
package navigation

import android.content.ActivityNotFoundException
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.github.terrakok.cicerone.Back
import com.github.terrakok.cicerone.BackTo
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Forward
import com.github.terrakok.cicerone.Navigator
import com.github.terrakok.cicerone.Replace
import com.github.terrakok.cicerone.androidx.ActivityScreen
import com.github.terrakok.cicerone.androidx.FragmentScreen

open class ScreenNavigator(
    private val activity: FragmentActivity,
    @IdRes private val containerViewId: Int,
    private val fragmentManager: FragmentManager
) : Navigator {
    private val fragmentFactory: FragmentFactory = fragmentManager.fragmentFactory
    /**
     * Mirror of the FragmentManager back-stack entry names, bottom first; Back and Replace read it
     * to decide whether anything can be popped, and BackTo searches it by screen key.
     */
    private val backStackNames = ArrayList<String>()

    fun applyCommand(command: Command) {
        when (command) {
            is Forward -> forward(command)
            is Replace -> replace(command)
            is BackTo -> {
                // A BackTo with no screen, or with a key not in the stack, pops everything back to
                // the root fragment.
                val backToScreen = command.screen?.screenKey
                if (backToScreen == null) {
                    backStackNames.clear()
                    fragmentManager.popBackStack(
                        null,
                        FragmentManager.POP_BACK_STACK_INCLUSIVE
                    )
                } else {
                    var countTo = -1

                    // The lowest matching index wins; for names [A, B, C] and BackTo(B), countTo
                    // is 1.
                    for ((index, stackText) in backStackNames.withIndex()) {
                        if (stackText == backToScreen) {
                            countTo = index
                            break
                        }
                    }

                    if (countTo != -1) {
                        // Flag 0 pops the entries above the named one and keeps it; subList is a
                        // view, so clearing it drops entries from countTo onward, leaving [A] in
                        // the example.
                        val subBackStack = backStackNames.subList(countTo, backStackNames.size)
                        val backStackPosition = subBackStack.first().toString()
                        fragmentManager.popBackStack(backStackPosition, 0)
                        subBackStack.clear()
                    } else {
                        backStackNames.clear()
                        fragmentManager.popBackStack(
                            null,
                            FragmentManager.POP_BACK_STACK_INCLUSIVE
                        )
                    }
                }
            }
            is Back -> {
                // With no entries left, Back leaves the activity.
                if (backStackNames.isNotEmpty()) {
                    fragmentManager.popBackStack(null, 0)
                    backStackNames.removeAt(backStackNames.lastIndex)
                } else {
                    activity.finish()
                }
            }
        }
    }

    override fun applyCommands(commands: Array<out Command>) {
        // popBackStack and commit run later, so flushing them first makes the entry count and
        // names reflect what earlier commands did.
        fragmentManager.executePendingTransactions()

        backStackNames.clear()
        // The !! throws if any entry has no name; showScreen always names its entries with
        // screen.screenKey.
        repeat(fragmentManager.backStackEntryCount) { index ->
            backStackNames.add(fragmentManager.getBackStackEntryAt(index).name!!)
        }

        for (command in commands) {
            try {
                // Each RuntimeException is rethrown, so a failing command stops the remaining
                // commands in the array.
                applyCommand(command)
            } catch (re: RuntimeException) {
                throw re
            }
        }
    }

    fun showScreen(screen: FragmentScreen, addToBackStack: Boolean) {
        val fragment = screen.createFragment(fragmentFactory)
        // Reordering lets the FragmentManager optimize this replace together with other pending
        // operations.
        val transaction = fragmentManager.beginTransaction().setReorderingAllowed(true)

        // Runs before replace, with the fragment currently in the container, so an override can
        // add to the transaction.
        setupTransaction(
            screen = screen,
            transaction = transaction,
            currentFragment = fragmentManager.findFragmentById(containerViewId),
            nextFragment = fragment
        )



        val fragmentTag = screen.screenKey

        transaction.replace(containerViewId, fragment, fragmentTag)
        // Without a back-stack entry, Back cannot return to the replaced fragment, and nothing is
        // added to backStackNames.
        if (addToBackStack) {
            val name = screen.screenKey

            transaction.addToBackStack(name)
            backStackNames.add(screen.screenKey)
        }
        // commit is asynchronous; the next applyCommands call flushes it.
        transaction.commit()
    }

    open fun forward(command: Forward) {
        val screen = command.screen
        // Screens of other types are ignored; an activity that cannot be resolved is skipped
        // silently and nothing is recorded.
        if (screen is ActivityScreen) {
            val intent = screen.createIntent(activity)
            try {
                activity.startActivity(intent, null)
            } catch (e: ActivityNotFoundException) {
                //no op
            }
        } else if (screen is FragmentScreen) {
            showScreen(screen, true)
        }
    }

    open fun replace(command: Replace) {
        val screen = command.screen
        if (screen is ActivityScreen) {
            val intent = screen.createIntent(activity)
            try {
                activity.startActivity(intent, null)
            } catch (e: ActivityNotFoundException) {
                //no op
            }
            // The current activity finishes even when startActivity failed.
            activity.finish()
        } else if (screen is FragmentScreen) {
            // Swaps the top entry for the new screen, keeping the stack depth the same; at the
            // root the container is replaced without a back-stack entry.
            if (backStackNames.isNotEmpty()) {
                fragmentManager.popBackStack(null, 0)
                backStackNames.removeAt(backStackNames.lastIndex)
                showScreen(screen, true)
            } else {
                showScreen(screen, false)
            }
        }
    }

    /**
     * Empty hook; the base navigator adds nothing to the transaction.
     */
    open fun setupTransaction(
        screen: FragmentScreen,
        transaction: FragmentTransaction,
        currentFragment: Fragment?,
        nextFragment: Fragment
    ) {
        //no op
    }

}
