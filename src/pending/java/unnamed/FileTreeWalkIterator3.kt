/*
 * Iterates the files of a directory tree lazily, keeping a stack with one walk state per open
 * directory. Each computeNext steps the top state and pops exhausted ones. It pushes a state for
 * each subdirectory it descends into, until it finds a file to emit or the stack empties.
 */
package unnamed

import java.io.File
import java.util.ArrayDeque
import kotlin.io.FileWalkDirection

class FileTreeWalkIterator3(val walk: FileTreeWalk) : ComputingIterator<File>() {
    val stack = ArrayDeque<RootDirectory>()

    /**
     * A start path that is neither a directory nor a file, such as a missing one, yields nothing.
     */
    init {
        if (walk.start.isDirectory) {
            stack.push(newDirectoryState(walk.start))
        } else if (walk.start.isFile) {
            stack.push(FileState(walk.start))
        } else {
            // done
            state = 2
        }
    }

    fun newDirectoryState(rootDir: File): WalkNode = when (walk.direction) {
        FileWalkDirection.TOP_DOWN -> FileTreeWalkIterator2(this, rootDir)
        FileWalkDirection.BOTTOM_UP -> FileTreeWalkIterator(this, rootDir)
    }

    override fun computeNext() {
        var rootNext: File? = null

        while (true) {
            val topState = stack.peek()
            if (topState == null) break

            rootNext = topState.step()
            if (rootNext == null) {
                stack.pop()
            } else {
                // A file is emitted when the state returned its own directory, a non-directory, or
                // the depth limit is reached. With maxDepth 1 the stack holds only the start
                // state, so subdirectories are emitted without being entered.
                if (rootNext == topState.root || !rootNext.isDirectory || stack.size >= walk.maxDepth) {
                    break
                }

                stack.push(newDirectoryState(rootNext))
            }
        }

        if (rootNext != null) {
            // ready with the next file
            nextValue = rootNext
            state = 1
        } else {
            // done
            state = 2
        }
    }
}
