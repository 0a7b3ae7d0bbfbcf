package app.recycler

import android.os.Parcel
import android.os.Parcelable

/**
 * Wrapper instance to store the x offset of the child view in its parent view
 * plus the position of the item that will be used as the offset to determine the
 * starting location on scroll/reinflation.
 */
internal data class PositionOffset(val position: Int, val offset: Int) : Parcelable {
  override fun describeContents(): Int = 0
  private class PositionOffsetCreator : Parcelable.Creator<PositionOffset> {
    override fun createFromParcel(source: Parcel): PositionOffset {
      // Position first, then offset, matching writeToParcel. OffsetInfo embeds these two ints
      // right after its own, so changing this layout also changes OffsetInfo's.
      return PositionOffset(
        source.readInt(),
        source.readInt()
      )
    }
    
    override fun newArray(size: Int): Array<PositionOffset?> {
      return arrayOfNulls(size)
    }
  }
  
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(position)
    dest.writeInt(offset)
  }
  
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<PositionOffset> = PositionOffsetCreator()
  }
}
