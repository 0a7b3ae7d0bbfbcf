/*
 * Three static ICU wrappers meant to be called in sequence. maximize adds likely subtags (en
 * becomes en_Latn_US), toLocaleId turns the result into an id, and getScript reads the script from
 * that id.
 */
package scripts;

import android.icu.util.ULocale;

import java.util.Locale;

/** A locale's likely script, through ICU. */
public final class ScriptLocales {
    public static ULocale maximize(Locale locale) {
        return ULocale.addLikelySubtags(ULocale.forLocale(locale));
    }

    public static String toLocaleId(ULocale locale) {
        return locale.toString();
    }

    public static String getScript(String localeId) {
        return ULocale.getScript(localeId);
    }
}
