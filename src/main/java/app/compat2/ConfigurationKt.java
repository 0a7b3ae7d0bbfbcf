/*
 * Reads a Configuration's LocaleList directly, and writes one taken from a LocaleListCompat by
 * unwrapping its impl and casting it to LocaleList.
 */
package app.compat2;

import android.content.res.Configuration;
import android.os.LocaleList;

public final class ConfigurationKt {
    public static LocaleList getLocales(Configuration configuration) {
        return configuration.getLocales();
    }

    public static void setLocales(Configuration configuration, LocaleListCompat locales) {
        configuration.setLocales((LocaleList) locales.impl.unwrap());
    }
}
