package com.telnetro.readingsystem.base

import android.speech.tts.TextToSpeech
import ttml.LocalizableString

/**
 * The TelnetroTtsSynthesizerConfigurationListener allows the developer to configure the
 * TTS synthesizer's behavior.
 */
interface TelnetroTtsSynthesizerConfigurationListener {


  /**
   * Called when the synthesizer is about to speak an utterance.
   *
   *  @param textToSpeech The [TextToSpeech] instance of the native Android TTS engine.
   *  @param textBeSpoken The text that is about to be spoken.
   *  @param utteranceData Additional data related to the utterance.
   */
  fun onBeforeSpeak(
    textToSpeech: TextToSpeech,
    textBeSpoken: LocalizableString,
    utteranceData: TtsUtteranceData
  )


  /**
   * Called to determine whether a TTS utterance should be skipped.
   *
   * @param ttsUtteranceData The data associated with the TTS utterance.
   * @return `true` if the utterance should be skipped; otherwise, `false`.
   */
  fun onShouldSkipUtterance(ttsUtteranceData: TtsUtteranceData): Boolean

}
