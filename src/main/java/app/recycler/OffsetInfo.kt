/*
 * Lets a section's saved horizontal scroll position pass through a Bundle. writeToParcel writes
 * the section's adapter position and then the nested PositionOffset, and CREATOR reads them back
 * in the same order.
 */
package app.recycler

import android.os.Parcel
import android.os.Parcelable

/**
 * Associates the adapter position of a section with the [PositionOffset]
 * of its horizontal list.
 */
internal data class OffsetInfo(
  val sectionAdapterPosition: Int,
  val positionOffset: PositionOffset
) : Parcelable {
  override fun describeContents(): Int = 0
  private class OffsetInfoCreator : Parcelable.Creator<OffsetInfo> {
    override fun createFromParcel(source: Parcel): OffsetInfo {
      return OffsetInfo(
        source.readInt(),
        PositionOffset.CREATOR.createFromParcel(source)
      )
    }
    
    override fun newArray(size: Int): Array<OffsetInfo?> {
      return arrayOfNulls(size)
    }
  }
  
  /**
   * The write order must match createFromParcel: first the int, then the fields that
   * PositionOffset.CREATOR reads.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(sectionAdapterPosition)
    positionOffset.writeToParcel(dest, flags)
  }
  
  companion object {
    /**
     * JvmField exposes CREATOR as a static field, which is where Android's Parcelable machinery
     * looks for it.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<OffsetInfo> = OffsetInfoCreator()
  }
}
