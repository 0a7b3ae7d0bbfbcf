/*
 * Stand-in for the outside reading engine (a licensed SDK that can't be had here): one piece of
 * text the engine is about to read aloud, and where it stands in the publication.
 */
package com.telnetro.readingsystem.base

import com.telnetro.readingsystem.locator.ContentLocator
import ttml.LocalizableString

data class TtsUtteranceData(val text: LocalizableString, val locator: ContentLocator)
