/*
 * Adapts an android.os.LocaleList to the LocaleListImpl interface, forwarding each query to the
 * held list. The constructor casts its Object argument, so anything but a LocaleList throws
 * ClassCastException, and unwrap hands back that same list for LocaleListCompat and
 * ConfigurationKt to cast.
 */
package app.compat2;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListWrapper implements LocaleListImpl {
    public final LocaleList list;

    public LocaleListWrapper(Object obj) {
        this.list = (LocaleList) obj;
    }

    @Override // app.compat2.LocaleListImpl
    public final boolean equals(Object obj) {
        // Compares the held list with the other impl's unwrap() result; hashCode also comes from
        // the held list, keeping the two consistent.
        return this.list.equals(((LocaleListImpl) obj).unwrap());
    }

    @Override // app.compat2.LocaleListImpl
    public final Locale get(int index) {
        return this.list.get(index);
    }

    @Override
    public final int hashCode() {
        return this.list.hashCode();
    }

    @Override // app.compat2.LocaleListImpl
    public final boolean isEmpty() {
        return this.list.isEmpty();
    }

    @Override // app.compat2.LocaleListImpl
    public final int size() {
        return this.list.size();
    }

    @Override // app.compat2.LocaleListImpl
    public final String toLanguageTags() {
        return this.list.toLanguageTags();
    }

    @Override
    public final String toString() {
        return this.list.toString();
    }

    @Override // app.compat2.LocaleListImpl
    public final Object unwrap() {
        return this.list;
    }
}
