package screens

import state.SavedState

/** The saved state of the profile screen: the account, the profile and the screen name (bytes and length). */
class ScreenState(
    val accountId: Int,
    val profileId: Int,
    val screenName: ByteArray?,
    val screenNameLength: Int,
) : SavedState
