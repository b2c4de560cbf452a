package unnamed

/** What shows a story's progress: how many items it has, and how far the current one has played (0..1). */
interface ProgressIndicator {
    fun setItemCount(count: Int)

    fun setProgress(progress: Float)
}
