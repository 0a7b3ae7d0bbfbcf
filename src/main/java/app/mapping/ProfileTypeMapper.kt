/*
 * Maps exact profile type strings to profile types; any other value is logged as unknown and gives
 * null.
 */
package app.mapping

import app.media.model.ProfileType
import sdk.logging.logError

@JvmField
val ProfileTypeMapper = Mapper<String, ProfileType?> {
    when (this) {
        "owner" -> ProfileType.OWNER
        "child" -> ProfileType.CHILD
        "standard" -> ProfileType.STANDARD
        else -> {
            logError(UnknownUserProfileTypeMessage(this))
            null
        }
    }
}
