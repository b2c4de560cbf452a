/*
 * Lazily walks a file tree as a Sequence, keeping one state object per open directory on a stack.
 * Each pull asks the top state for its next entry: a directory below the depth limit gets a new
 * state pushed, other entries are yielded, and an exhausted state is popped. Top-down states yield
 * a directory before its children and bottom-up states after them; both call onEnter before
 * listing, onFail when listing fails and onLeave when finished.
 */
package unnamed

import java.io.File
import java.io.IOException
import java.util.ArrayDeque

/**
 * Walks the file tree starting at [root], visiting directories top-down or bottom-up.
 */
class FileTreeWalk(
    private val root: File,
    private val direction: FileWalkDirection = FileWalkDirection.TOP_DOWN,
    private val onEnter: ((File) -> Boolean)?,
    private val onLeave: ((File) -> Unit)?,
    private val onFail: ((File, IOException) -> Unit)?,
    private val maxDepth: Int = Int.MAX_VALUE,
) : Sequence<File> {
    /**
     * Walks with no enter, leave or fail callbacks and no depth limit.
     */
    constructor(start: File, direction: FileWalkDirection) : this(start, direction, null, null, null)

    /**
     * Each call starts a fresh walk, so the sequence can be iterated more than once.
     */
    override fun iterator(): Iterator<File> {
        return WalkIterator()
    }

    private inner class WalkIterator : AbstractIterator<File>() {
        private val stack = ArrayDeque<WalkState>()

        init {
            // A root that is neither a directory nor a file ends the walk at once, giving an empty
            // sequence.
            when {
                root.isDirectory -> stack.push(root.directoryState())
                root.isFile -> stack.push(SingleFileState(root))
                else -> done()
            }
        }

        override fun computeNext() {
            nextFile()?.let(::setNext) ?: done()
        }

        private fun File.directoryState(): DirectoryState = when (direction) {
            FileWalkDirection.TOP_DOWN -> TopDownDirectory(this)
            FileWalkDirection.BOTTOM_UP -> BottomUpDirectory(this)
        }

        private fun nextFile(): File? {
            while (true) {
                val state = stack.peek() ?: return null
                val next = state.next()

                when {
                    next == null -> stack.pop()
                    // A directory state yields its own root, which is returned rather than entered
                    // again. Stack size equals the current depth, so with maxDepth = 1 a
                    // subdirectory of the root is yielded but never listed.
                    next == state.root || !next.isDirectory || stack.size >= maxDepth -> return next
                    else -> stack.push(next.directoryState())
                }
            }
        }

        private inner class SingleFileState(rootFile: File) : WalkState(rootFile) {
            private var visited = false

            override fun next(): File? {
                return if (visited) {
                    null
                } else {
                    visited = true
                    root
                }
            }
        }

        private inner class BottomUpDirectory(rootDir: File) : DirectoryState(rootDir) {
            private var rootReturned = false
            private var children: Array<File>? = null
            private var childIndex = 0
            private var listFailed = false

            override fun next(): File? {
                // Listing happens on the first call. If onEnter returns false, the whole directory
                // is skipped, including the directory itself.
                if (!listFailed && children == null) {
                    val entered = onEnter?.invoke(root)
                    if (entered == false) {
                        return null
                    }

                    children = root.listFiles()
                    if (children == null) {
                        onFail?.invoke(root, FileSystemException(root, reason = "Cannot list files in a directory"))
                        listFailed = true
                    }
                }

                // Children come first. Once getOrNull runs past the end, or listing failed, the
                // directory itself is yielded, and the next call fires onLeave and ends the state.
                return children?.getOrNull(childIndex++) ?: if (!rootReturned) {
                    rootReturned = true
                    root
                } else {
                    onLeave?.invoke(root)
                    null
                }
            }
        }

        private inner class TopDownDirectory(rootDir: File) : DirectoryState(rootDir) {
            private var rootReturned = false
            private var children: Array<File>? = null
            private var childIndex = 0

            override fun next(): File? {
                // The directory is yielded before it is listed, and only if onEnter does not
                // return false.
                if (!rootReturned) {
                    val entered = onEnter?.invoke(root)
                    return if (entered == false) {
                        null
                    } else {
                        rootReturned = true
                        root
                    }
                }

                val visibleChildren = children
                if (visibleChildren != null && childIndex >= visibleChildren.size) {
                    onLeave?.invoke(root)
                    return null
                }

                // The first child request lists the directory. An empty or failed listing fires
                // onLeave and ends the state without yielding any children.
                if (children == null) {
                    children = root.listFiles()
                    if (children == null) {
                        onFail?.invoke(root, FileSystemException(root, reason = "Cannot list files in a directory"))
                    }
                    return children?.takeIf { it.isNotEmpty() }?.get(childIndex++) ?: run {
                        onLeave?.invoke(root)
                        null
                    }
                }

                // children was set on an earlier call, and the bounds check above keeps childIndex
                // in range.
                return children!![childIndex++]
            }
        }
    }

    private abstract class DirectoryState(rootDir: File) : WalkState(rootDir)

    private abstract class WalkState(val root: File) {
        abstract fun next(): File?
    }
}
