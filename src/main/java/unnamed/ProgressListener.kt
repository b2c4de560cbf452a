package unnamed

/** Told how far the download of an image url has got; [percentage] runs from 0 to 100. */
interface ProgressListener {
    fun onProgress(url: String, isComplete: Boolean, percentage: Int, bytesRead: Long, totalBytes: Long)
}
