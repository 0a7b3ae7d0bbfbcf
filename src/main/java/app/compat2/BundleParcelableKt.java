/*
 * Static helpers that forward to the Bundle getters taking a Class argument, so parcelable,
 * serializable, array, list and sparse-array values are read type-checked against clazz. Each
 * returns whatever the Bundle returns for the key, cast to the caller's element or value type.
 */
package app.compat2;

import android.os.Bundle;
import android.util.SparseArray;

import java.io.Serializable;
import java.util.ArrayList;

public final class BundleParcelableKt {
    public static <T> T getParcelable(Bundle bundle, String key, Class<T> clazz) {
        return (T) bundle.getParcelable(key, clazz);
    }

    public static <T> T[] getParcelableArray(Bundle bundle, String key, Class<T> clazz) {
        return (T[]) bundle.getParcelableArray(key, clazz);
    }

    /**
     * The bound Class<? extends T> lets a list whose elements are a subtype be read back as an
     * ArrayList of T.
     */
    public static <T> ArrayList<T> getParcelableArrayList(Bundle bundle, String key, Class<? extends T> clazz) {
        return bundle.getParcelableArrayList(key, clazz);
    }

    public static <T extends Serializable> T getSerializable(Bundle bundle, String key, Class<T> clazz) {
        return (T) bundle.getSerializable(key, clazz);
    }

    public static <T> SparseArray<T> getSparseParcelableArray(Bundle bundle, String key, Class<? extends T> clazz) {
        return bundle.getSparseParcelableArray(key, clazz);
    }
}
