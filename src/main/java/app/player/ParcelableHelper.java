/*
 * Reads a SlidingPlayerLayout.SlidingState from a parcel through the typed readParcelable overload
 * and the given class loader.
 */
package app.player;

import android.os.Parcel;

import no.rensavo.presentation.player.SlidingPlayerLayout;

public final class ParcelableHelper {
    public static Object readPlayerState(Parcel parcel, ClassLoader classLoader) {
        return parcel.readParcelable(classLoader, SlidingPlayerLayout.SlidingState.class);
    }
}
