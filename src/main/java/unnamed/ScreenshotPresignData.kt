/*
 * Holds a mutation result with one nullable screenshotPresign field. Equality, hash and text form
 * depend only on that field, and the hash is 0 when it is null.
 */
package unnamed

import com.apollographql.apollo3.api.Mutation.Data as DataHolder

public class ScreenshotPresignData(
  public val screenshotPresign: ScreenshotPresign?,
) : DataHolder {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ScreenshotPresignData) return false
    if (screenshotPresign != other.screenshotPresign) return false
    return true
  }

  override fun hashCode(): Int = screenshotPresign?.hashCode() ?: 0

  override fun toString(): String = "Data(screenshotPresign=$screenshotPresign)"
}
