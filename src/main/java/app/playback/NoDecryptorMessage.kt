/*
 * Log text reporting that no decryptor factory was given for a LOCAL_ENCRYPTED item.
 */
package app.playback

import player.engine.ResourceSourceType

object NoDecryptorMessage : () -> String {
    override fun invoke(): String {
        return "No Decryptor factory specified for ${ResourceSourceType.LOCAL_ENCRYPTED} item"
    }
}
