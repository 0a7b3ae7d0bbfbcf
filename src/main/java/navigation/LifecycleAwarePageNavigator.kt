package navigation

/** A navigator registered for one container of the screen. */
interface LifecycleAwarePageNavigator {
    val containerId: Int
}
