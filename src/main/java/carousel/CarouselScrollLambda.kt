/*
 * Selects position i in the avatar list and uses 0 when i is null; nothing happens if the binding
 * or the list is null.
 */
package carousel

class CarouselScrollLambda(
    private val fragment: EditUserProfileFragment, private val i: Int?
) : () -> Unit {

    override fun invoke() {
        fragment.binding?.rvAvatars?.selectPosition(i ?: 0)
    }
}
