package app.reader.telnetro

import android.util.Base64
import appearance.CustomFont
import com.telnetro.readingsystem.base.ReaderView
import fonts.SystemFont
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sdk.logging.logErrorWithThrowable
import sdk.logging.logInfo
import sdk.logging.logWarn

/**
 * ApplyCustomFont
 *
 * Processes taking custom fonts and loading them into the reader view. This call gracefully handles
 * nulls and exceptions that may occur when trying to read or set up the font in the Reader.
 *
 * @param readerView The Reader View that supports displaying text on the screen using Telnetro APIs
 * @param customFont The requested custom font to display in the Reader View. Null values defer to the
 * default system font being applied.
 */
suspend fun CoroutineScope.applyCustomFont(
    readerView: ReaderView,
    customFont: CustomFont?
) {
    // A null font goes straight to the system font without attempting any read.
    if (customFont == null) {
        logInfo { "Custom font is null" }
        SystemFont.apply(readerView)
        return
    }

    // Read failures are captured here instead of thrown, so the fallback font can still be tried.
    val customFontRead = runCatching {
        customFont.readFont()
    }

    if (customFontRead.isSuccess) {
        val bytes = customFontRead.getOrThrow()
        logInfo { "Applying custom font $customFont" }
        // NO_WRAP keeps the Base64 text on a single line with no inserted line breaks.
        val encodedFont = Base64.encodeToString(bytes, Base64.NO_WRAP)
        // Reader view options are set on the main thread.
        withContext(Dispatchers.Main) {
            applyFont(readerView, customFont, encodedFont)
        }
    } else {
        logWarn { "Applying custom font $customFont failed, trying to read fallback" }
        // Second attempt. If this also fails, the system font is applied, so the call never ends
        // without a font.
        runCatching {
            customFont.readFallbackFont()
        }.onSuccess { bytes ->
            val encodedFont = Base64.encodeToString(bytes, Base64.NO_WRAP)
            withContext(Dispatchers.Main) {
                applyFont(readerView, customFont, encodedFont)
            }
        }.onFailure {
            // The system font is applied on the caller's dispatcher, not on Main.
            logErrorWithThrowable(throwable = it) { "Applying fallback font failed, applying system font" }
            SystemFont.apply(readerView)
        }
    }
}
