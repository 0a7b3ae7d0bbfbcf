/*
 * Wraps a platform LocaleList in LocaleListCompat, building lists from comma-separated language
 * tags and delegating equality, hashing and text form to the held impl. Api21Impl decides whether
 * two locales are equivalent by language, pseudo-locale status, then script or country. One shared
 * EMPTY instance, built in the static initializer, stands for null or empty tag strings.
 */
package app.compat2;

import scripts.ScriptLocales;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListCompat {
    public static final LocaleListCompat EMPTY;
    public final LocaleListImpl impl;

    public static final class Api24Impl {
        public static LocaleList getAdjustedDefault() {
            return LocaleList.getAdjustedDefault();
        }

        public static LocaleList getDefault() {
            return LocaleList.getDefault();
        }

        public static LocaleList newLocaleList(Locale... locales) {
            return new LocaleList(locales);
        }
    }

    public LocaleListCompat(LocaleListWrapper impl) {
        this.impl = impl;
    }

    public static LocaleListCompat forTags(String tags) {
        if (tags != null && !tags.isEmpty()) {
            // Limit -1 keeps trailing empty pieces, so "en-US,fr," gives three tags rather than
            // two; each piece is parsed as is, without trimming spaces.
            String[] split = tags.split(",", -1);
            int length = split.length;
            Locale[] locales = new Locale[length];
            for (int i = 0; i < length; i++) {
                locales[i] = Api21Impl.forLanguageTag(split[i]);
            }
            return new LocaleListCompat(new LocaleListWrapper(Api24Impl.newLocaleList(locales)));
        }
        // Null and empty input both return the shared EMPTY instance instead of a new object.
        return EMPTY;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof LocaleListCompat) {
            // Equality and hashCode both defer to impl, so two compat lists built separately from
            // the same tags compare equal.
            return this.impl.equals(((LocaleListCompat) obj).impl);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.impl.hashCode();
    }

    @Override
    public final String toString() {
        return this.impl.toString();
    }

    public static final class Api21Impl {
        public static final Locale[] PSEUDO_LOCALES = {new Locale("en", "XA"), new Locale("ar", "XB")};

        public static Locale forLanguageTag(String tag) {
            return Locale.forLanguageTag(tag);
        }

        /**
         * Checked in order: equal locales match, different languages never match, either side
         * being a pseudo-locale rules out a match, then scripts decide. For example en-XA against
         * en-US shares the language but returns false at the pseudo-locale check.
         */
        public static boolean isEquivalentLocale(Locale locale, Locale other) {
            if (locale.equals(other)) {
                return true;
            }
            if (!locale.getLanguage().equals(other.getLanguage())) {
                return false;
            }
            for (Locale pseudoLocale : PSEUDO_LOCALES) {
                if (pseudoLocale.equals(locale)) {
                    return false;
                }
            }
            for (Locale pseudoLocale : PSEUDO_LOCALES) {
                if (pseudoLocale.equals(other)) {
                    return false;
                }
            }
            String script = ScriptLocales.getScript(ScriptLocales.toLocaleId(ScriptLocales.maximize(locale)));
            // When the first locale has no script, a missing country on it matches any country;
            // otherwise the two countries must be equal.
            if (script.isEmpty()) {
                String country = locale.getCountry();
                return country.isEmpty() || country.equals(other.getCountry());
            }
            return script.equals(ScriptLocales.getScript(ScriptLocales.toLocaleId(ScriptLocales.maximize(other))));
        }
    }

    static {
        LocaleList localeList = Api24Impl.newLocaleList();
        EMPTY = new LocaleListCompat(new LocaleListWrapper(localeList));
    }
}
