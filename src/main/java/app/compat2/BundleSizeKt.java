/*
 * Static helpers that store a Size or SizeF in a Bundle under a key by forwarding to the Bundle's
 * own put methods.
 */
package app.compat2;

import android.os.Bundle;
import android.util.Size;
import android.util.SizeF;

public final class BundleSizeKt {
    @kotlin.jvm.JvmStatic
    public static final void putSize(Bundle bundle, String key, Size size) {
        bundle.putSize(key, size);
    }

    @kotlin.jvm.JvmStatic
    public static final void putSizeF(Bundle bundle, String key, SizeF sizeF) {
        bundle.putSizeF(key, sizeF);
    }
}
