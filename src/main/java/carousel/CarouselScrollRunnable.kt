/*
 * This Runnable moves the avatar selection onto the fragment's UI thread through
 * CarouselScrollLambda, where a null position becomes 0.
 */
package carousel

class CarouselScrollRunnable(
    private val carouselFragment: EditUserProfileFragment,
    private val targetPosition: Int?
) : Runnable {

    override fun run() {
        carouselFragment.runOnUiThread(CarouselScrollLambda(carouselFragment, targetPosition))
    }
}
