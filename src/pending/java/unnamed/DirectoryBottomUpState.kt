/*
 * Produces one directory's entries one call at a time and then the directory itself. The directory
 * is listed lazily on the first call. Entering, listing failure and leaving are reported through
 * the walk's onEnter, onFail and onLeave callbacks.
 */
package unnamed

import java.io.File

import kotlin.io.AccessDeniedException

/**
 * Walks a directory bottom-up: its children are returned first, then the directory itself.
 */
class DirectoryBottomUpState(walkIterator: FileWalkIterator, rootDir: File) : WalkDirectoryState(rootDir) {

    /**
     * Becomes true once the directory itself has been returned; the call after that fires onLeave
     * and returns null.
     */
    var rootVisited: Boolean = false

    var fileList: Array<File>? = null

    var fileIndex: Int = 0

    // Set when the directory could not be listed
    var failed: Boolean = false

    val callbacks: FileWalkIterator = walkIterator

    override fun next(): File? {
        // The listing happens only once, unless onEnter rejects the directory.
        if (!failed && fileList == null) {
            val onEnter = callbacks.walk.onEnter
            // A rejected directory yields nothing: no entries, no directory, and no onLeave.
            if (onEnter != null && !onEnter(file)) {
                return null
            }
            fileList = file.listFiles()
            if (fileList == null) {
                callbacks.walk.onFail?.invoke(file, AccessDeniedException(file, reason = "Cannot list files in a directory"))
                // After a failed listing, the directory itself is still returned once, and onLeave
                // still fires.
                failed = true
            }
        }
        val files = fileList
        if (files != null && fileIndex < files.size) {
            return files[fileIndex++]
        }
        if (!rootVisited) {
            rootVisited = true
            return file
        }
        callbacks.walk.onLeave?.invoke(file)
        return null
    }
}
