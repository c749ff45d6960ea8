/*
 * Holds a root File; subclasses decide which directory they return.
 */
package unnamed

import java.io.File

abstract class RootDirectory(
    val root: File
) {
    abstract fun directory(): File
}
