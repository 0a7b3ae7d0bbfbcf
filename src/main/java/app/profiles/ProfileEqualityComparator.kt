/*
 * Two avatars count as the same list item when their IDs are equal.
 */
package app.profiles

import app.media.model.Avatar

object ProfileEqualityComparator : (Avatar, Avatar) -> Boolean {

    override operator fun invoke(avatar1: Avatar, avatar2: Avatar) =
        avatar1.id == avatar2.id
}
