package app.parcel

import android.os.Bundle

import kotlin.reflect.KMutableProperty1

internal class BundleCreator : E2.o_2.a_2 {
    override fun a(bundle: Bundle): E2.o_2 {
        // Keys are the base-36 strings "0" and "1". A missing list falls back to E4.F_2.o.
        val formatBundles = bundle.getParcelableArrayList<Bundle>((0).toString(36))
        @Suppress("UNCHECKED_CAST")
        val formats: List<E2.s0_2> = if (formatBundles == null) {
            E4.F_2.o as List<E2.s0_2>
        } else {
            v3.b_2.a(E2.s0_2.R, formatBundles)
        }
        // A missing id becomes an empty string, never null.
        val id = bundle.getString((1).toString(36), "")
        return app.parcel.L_2(id, formats.toTypedArray())
    }

    companion object {
        @JvmStatic
        fun mutableProperty1Of(
            owner: Class<*>,
            name: String,
            signature: String,
            factory: kotlin.jvm.internal.F_2
        ): KMutableProperty1<*, *> = factory.mutableProperty1(kotlin.jvm.internal.p_2(owner, name, signature))
    }
}
