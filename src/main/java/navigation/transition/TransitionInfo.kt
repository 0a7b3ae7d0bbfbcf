package navigation.transition

import android.os.Parcel
import android.os.Parcelable
import no.rensavo.R

// Defaults are animation resource ids (by name: aapt keeps type 0x01 for attrs, so the numeric
// anim ids can't be pinned)
data class TransitionInfo(
    val enter: Int = R.anim.nav_enter,
    val exit: Int = R.anim.nav_exit,
    val popEnter: Int = R.anim.nav_pop_enter,
    val popExit: Int = R.anim.nav_pop_exit
) : Parcelable {
    override fun describeContents() = 0
    /**
     * Field order must match createFromParcel exactly, since the parcel is read back positionally:
     * enter, exit, popEnter, popExit.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(this.enter)
        out.writeInt(this.exit)
        out.writeInt(this.popEnter)
        out.writeInt(this.popExit)
    }

    /**
     * Reads four ints in the order writeToParcel wrote them.
     */
    class TransitionInfoCreator : Parcelable.Creator<TransitionInfo> {
        override fun createFromParcel(parcel: Parcel) =
            TransitionInfo(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt())

        override fun newArray(size: Int) = arrayOfNulls<TransitionInfo>(size)
    }

    companion object {
        /**
         * Android looks up CREATOR as a static field, so it must stay a JvmField.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TransitionInfo> = TransitionInfoCreator()
    }

}
