/*
 * Holds a four-sided box of coordinates that Gson maps from the keys north, east, south and west
 * and that Android can pass between components as a Parcelable.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class Bounds(
  @field:SerializedName(value = "north")
  public val north: Double,
  @field:SerializedName(value = "east")
  public val east: Double,
  @field:SerializedName(value = "south")
  public val south: Double,
  @field:SerializedName(value = "west")
  public val west: Double,
) : Parcelable {
  public override fun describeContents(): Int = 0

  /**
   * Writes the four doubles in constructor order; createFromParcel below reads them back in that
   * same order, so a change to one side must be made on the other.
   */
  public override fun writeToParcel(out: Parcel, flags: Int): Unit {
    out.writeDouble(this.north)
    out.writeDouble(this.east)
    out.writeDouble(this.south)
    out.writeDouble(this.west)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<Bounds> = object : Parcelable.Creator<Bounds> {
      override fun createFromParcel(source: Parcel) = Bounds(source.readDouble(), source.readDouble(), source.readDouble(), source.readDouble())
      // Returns an empty array of the requested size for the framework to fill.
      override fun newArray(size: Int) = arrayOfNulls<Bounds>(size)
    }
  }
}
