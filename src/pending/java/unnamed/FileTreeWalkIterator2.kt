package unnamed

import java.io.File
import kotlin.io.AccessDeniedException

class FileTreeWalkIterator2(val iterator: FileTreeWalkIterator3, rootDir: File) : LinkedNode2(rootDir) {

  /** Internal state, true if file or directory [root] has been already visited; */
  var rootVisited = false

  /** Internal state, set of files to be visited in the root directory. */
  var fileList: Array<File>? = null

  /** Internal state, index of the next file in [fileList] array to be visited. */
  var fileIndex = 0

  override fun computeNext(): File? {
    val visited = rootVisited
    val walkIterator = iterator
    val rootDir = root
    // The first call returns the root itself unless onEnter rejects it, in which case null is
    // returned and onLeave is not called.
    if (!visited) {
      val onEnter = walkIterator.walk.onEnter
      if (onEnter != null && !(onEnter.invoke(rootDir) as Boolean)) {
        return null
      }
      rootVisited = true
      return rootDir
    }

    val fileList = fileList
    if (fileList != null) {
      // An index at or past the end means every child has been returned.
      if (fileIndex >= fileList.size) {
        // End of directory
        walkIterator.walk.onLeave?.invoke(rootDir)
        return null
      }
    }
    // Listing is deferred to the call after the root has been returned.
    if (this.fileList == null) {
      val list = rootDir.listFiles()
      this.fileList = list

      // A null listing reports onFail, then the branch below also calls onLeave, as for an empty
      // directory.
      if (list == null) {
        // The directory could not be listed
        walkIterator.walk.onFail?.invoke(rootDir, AccessDeniedException(
            root, reason = "Cannot list files in a directory"))
      }

      val files = this.fileList
      if (files != null && files.size != 0) {
        // First file in directory
        return files[fileIndex++]
      }
      // Empty or unreadable directory
      walkIterator.walk.onLeave?.invoke(rootDir)
      return null
    }
    // Proceed to next file in directory
    return this.fileList!![fileIndex++]
  }
}
