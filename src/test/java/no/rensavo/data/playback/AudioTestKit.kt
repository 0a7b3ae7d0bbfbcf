/*
 * Helpers for playback tests under Robolectric. One pumps the main looper until a condition holds,
 * one registers a shadow raw-audio decoder that copies its input, and one writes a short WAV tone
 * to a file.
 */
package no.rensavo.data.playback

import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.os.Looper
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.TimeUnit
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList

/** Runs the main looper (and lets the player's threads work) until [done], for at most 4 s of test time. */
fun runUntil(done: () -> Boolean) {
    for (i in 0 until 400) {
        // Each pass advances the shadow clock by 10 ms, so 400 passes make the 4 s limit. The real
        // 5 ms sleep lets other threads work between passes.
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS)
        if (done()) break
        Thread.sleep(5)
    }
}

/** Passes PCM through, as the platform's raw decoder does. */
fun addRawAudioDecoder() {
    val format = MediaFormat().apply { setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_RAW) }
    ShadowMediaCodecList.addCodec(
        MediaCodecInfoBuilder.newBuilder().setName("test.raw.decoder").setIsEncoder(false)
            .setCapabilities(
                MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format)
                    .setProfileLevels(arrayOf<MediaCodecInfo.CodecProfileLevel>()).build(),
            ).build(),
    )
    // The name matches the codec info registered above. Input and output buffers hold up to 65536
    // bytes, and each input is copied unchanged into the output.
    ShadowMediaCodec.addDecoder("test.raw.decoder", ShadowMediaCodec.CodecConfig(65536, 65536) { input, output -> output.put(input) })
}

/** A mono 16-bit WAV of a 440 Hz tone. */
fun writeWav(file: File, millis: Int, rate: Int = 8000): File {
    // Worked example: 500 ms at 8000 Hz gives 4000 samples, 8000 data bytes and a buffer of 8044
    // bytes.
    val samples = rate * millis / 1000
    val buf = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN)
    buf.put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVE".toByteArray())
    buf.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(rate).putInt(rate * 2).putShort(2).putShort(16)
    buf.put("data".toByteArray()).putInt(samples * 2)
    // An amplitude of 8000 keeps every sample inside the signed 16-bit range.
    repeat(samples) { buf.putShort((Math.sin(it * 2 * Math.PI * 440 / rate) * 8000).toInt().toShort()) }
    file.writeBytes(buf.array())
    return file
}
