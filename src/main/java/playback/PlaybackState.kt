/*
 * Models the preparation outcome that PlaybackStateHandler weighs against engine state: NoneState
 * when nothing is pending, or ErrorState with an item id and an AuthUser error, its itemType
 * always RELEASE. Every instance records createdAtMs from the monotonic elapsed-realtime clock
 * when it is built. ErrorState equality and hash cover the item id, type and error but not
 * createdAtMs.
 */
package playback

import android.os.SystemClock
import Cc.AuthUser
import player.CoverMode

sealed class PlaybackState {
    @Suppress("MemberVisibilityCanBePrivate")
    val createdAtMs = SystemClock.elapsedRealtime()

    class ErrorState(val itemId: String, val error: AuthUser) : PlaybackState(
    ) {
        val itemType: CoverMode = CoverMode.RELEASE
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ErrorState) return false

            if (itemId != other.itemId) return false
            if (itemType != other.itemType) return false
            if (error != other.error) return false

            return true
        }

        override fun hashCode(): Int {
            var result = itemId.hashCode()
            result = 31 * result + itemType.hashCode()
            result = 31 * result + error.hashCode()
            return result
        }

        override fun toString(): String {
            return "Error(itemId=$itemId, itemType=$itemType, error=$error)"
        }
    }

    object NoneState : PlaybackState() {
        override fun toString(): String {
            return "None"
        }
    }
}
