/*
 * Returns one of two log texts, chosen by a type code that each constructor sets. A release id
 * gives code 0 and a text about deleting it from the wishlist. A navigator gives code 1 and a text
 * about unregistering it for its container id.
 */
package app.useractions

import navigation.LifecycleAwarePageNavigator

class ReleaseWishlistOrNavigatorMessage(
    private val data: Any, private val type: Int
) : () -> Any {

    constructor(releaseId: String) : this(releaseId, 0)

    constructor(navigator: LifecycleAwarePageNavigator) : this(navigator, 1)

    override fun invoke(): Any {
        return when (type) {
            0 -> {
                val releaseId = data as String
                "Deleting release from wishlist, releaseId: $releaseId"
            }

            else -> {
                val navigator = data as LifecycleAwarePageNavigator
                "Unregistering navigator for container: ${navigator.containerId}"
            }
        }
    }

}
