package addUserProfile

/**
 * Passed as the commit callback to submitList, so it runs once the new avatar list is applied.
 */
class AvatarSelectRunnable(private val fragment: AddProfileFragment, private val index: Int?) : Runnable {
    override fun run() {
        // A null index selects the first avatar; nothing happens once the view is gone.
        fragment.runOnUiThread { fragment.binding?.rvAvatars?.selectPosition(index ?: 0) }
    }
}
