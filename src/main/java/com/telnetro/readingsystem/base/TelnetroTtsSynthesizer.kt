package com.telnetro.readingsystem.base

import android.speech.tts.TextToSpeech
import app.content.TtsSynthesizerBase
import ttml.LocalizableString

/**
 * # Telnetro TTS Synthesizer
 *
 * A TTS synthesizer that speaks the reading system's content using Android's [TextToSpeech].
 */
class TelnetroTtsSynthesizer(textToSpeech: TextToSpeech) : TtsSynthesizerBase(textToSpeech) {


  /**
   * The callback for onBeforeSpeak events.
   *
   * The callback is called before an utterance is spoken.
   */
  var onBeforeSpeak: (TextToSpeech, LocalizableString) -> Unit
    get() {
      // This property has no backing field. Both the getter and the setter go through the base
      // class, which stores the callback.
      return getOnBeforeSpeakInternal()
    }
    set(value) {
      setOnBeforeSpeakInternal(value)
    }

  /**
   * Set the [TelnetroTtsSynthesizerConfigurationListener] of this synthesizer.
   */
  fun setTelnetroTtsSynthesizerConfigurationListener(listener: TelnetroTtsSynthesizerConfigurationListener?) {
    // Passing null is allowed by the signature.
    setTelnetroTtsSynthesizerConfigurationListenerInternal(listener)
  }


}
