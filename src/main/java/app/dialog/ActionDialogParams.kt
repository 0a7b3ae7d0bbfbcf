/*
 * Carries everything ActionDialogFragment needs to build its dialog, as a Parcelable so that it
 * can be placed in fragment arguments. It is written by a hand-written writeToParcel and read back
 * by ActionDialogParamsCreator, and the two must handle the fields in the same sequence.
 */
package app.dialog

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

data class ActionDialogParams(
    val tag: String,
    val title: CharSequence?,
    val message: CharSequence?,
    val positiveButtonText: CharSequence?,
    val negativeButtonText: CharSequence? = null,
    val neutralButtonText: CharSequence? = null,
    val isCancelable: Boolean,
    val args: Bundle? = null
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here must match createFromParcel exactly. TextUtils keeps the spans of each
     * CharSequence, and the boolean is stored as 1 or 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.tag)
        TextUtils.writeToParcel(this.title, out, flags)
        TextUtils.writeToParcel(this.message, out, flags)
        TextUtils.writeToParcel(this.positiveButtonText, out, flags)
        TextUtils.writeToParcel(this.negativeButtonText, out, flags)
        TextUtils.writeToParcel(this.neutralButtonText, out, flags)
        out.writeInt(if (isCancelable) 1 else 0)
        out.writeBundle(this.args)
    }

    class ActionDialogParamsCreator : Parcelable.Creator<ActionDialogParams> {
        override fun newArray(size: Int): Array<ActionDialogParams?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): ActionDialogParams {
            return ActionDialogParams(
                parcel.readString()!!,
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readBundle(ActionDialogParams::class.java.classLoader)
            )
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, the name Android looks up when unparcelling.
         */
        @JvmField
        val CREATOR = ActionDialogParamsCreator()
    }
}
