package navigation

import androidx.fragment.app.Fragment
import app.navigation.NavigationHelperFactory
import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.Navigator
import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.NavigatorHolder as CommandBuffer

/**
 * The navigation state of one sub-nav container fragment: the chain it reads commands from, the
 * navigator that carries them out on its child fragments, and which container it is.
 */
class NavigatorHolder(
    val containerStore: ContainerStore,
    val navigatorFactory: NavigationHelperFactory,
) {
    var fragment: Fragment? = null
    var commandBuffer: CommandBuffer? = null
    var navigator: Navigator? = null
    var containerName: String? = null

    /** Holds the chains of all containers, made on first use. */
    class ContainerStore(chains: () -> Chains) {
        val holder: Chains by lazy(chains)
    }

    /** One navigation chain per container name, all on the sub-nav router. */
    class Chains(val router: Router) {
        val containers: MutableMap<String, Cicerone<Router>> = HashMap()
    }
}
