package app.compat2;

import java.util.Locale;

/** What LocaleListCompat needs of a locale list. */
public interface LocaleListImpl {
    Locale get(int index);

    boolean isEmpty();

    int size();

    String toLanguageTags();

    Object unwrap();
}
