package app.content

import android.speech.tts.TextToSpeech
import com.telnetro.readingsystem.base.TelnetroTtsSynthesizerConfigurationListener
import com.telnetro.readingsystem.base.TtsSynthesizer
import ttml.LocalizableString

/**
 * Holds the TextToSpeech the engine reads aloud with, the callback run before each utterance and
 * the configuration listener; destroy shuts the TextToSpeech down.
 */
open class TtsSynthesizerBase(protected val textToSpeech: TextToSpeech) : TtsSynthesizer {
    private var onBeforeSpeak: (TextToSpeech, LocalizableString) -> Unit = { _, _ -> }
    private var configurationListener: TelnetroTtsSynthesizerConfigurationListener? = null

    protected fun getOnBeforeSpeakInternal(): (TextToSpeech, LocalizableString) -> Unit = onBeforeSpeak

    protected fun setOnBeforeSpeakInternal(value: (TextToSpeech, LocalizableString) -> Unit) {
        onBeforeSpeak = value
    }

    protected fun setTelnetroTtsSynthesizerConfigurationListenerInternal(listener: TelnetroTtsSynthesizerConfigurationListener?) {
        configurationListener = listener
    }

    override fun destroy() {
        textToSpeech.shutdown()
    }
}
