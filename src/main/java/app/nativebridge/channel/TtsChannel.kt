/*
 * Keeps TTS synthesizers under integer ids handed out by an increasing counter, and destroys all
 * of them when the channel is torn down.
 */
package app.nativebridge.channel

import com.telnetro.nativebridge.message.NativeBridgeChannelId
import com.telnetro.readingsystem.base.TtsSynthesizer

class TtsChannel : NativeBridgeChannel() {
    override val channelId = NativeBridgeChannelId.TTS

    private val synthesizers: MutableMap<Int, TtsSynthesizer> = mutableMapOf()
    private var nextSynthesizerId = 0

    fun registerSynthesizer(ttsSynthesizer: TtsSynthesizer): Int {
        // Registering the same instance twice is rejected, so each stored synthesizer has exactly
        // one id.
        if (ttsSynthesizer in synthesizers.values) {
            throw IllegalArgumentException("Synthesizer already added!")
        }

        val synthesizerId =
                synthesizers.entries.find { it.value == ttsSynthesizer }?.key ?: run {
                    // Ids start at 0 and are never reused, because destroyAll clears the map but
                    // does not reset the counter.
                    val id = nextSynthesizerId++
                    synthesizers[id] = ttsSynthesizer
                    id
                }
        return synthesizerId
    }

    override fun destroyAll() {
        // destroy runs on every stored synthesizer before the map is emptied.
        synthesizers.forEach { (_, synthesizer) -> synthesizer.destroy() }
        synthesizers.clear()
    }
}
