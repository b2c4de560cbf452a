/*
 * Writes log lines to files named by date and index, such as a date followed by _2.log. It starts
 * a new file when the day changes or the current file passes 1 MiB, and deletes files older than
 * seven days. The constructor creates the directory, finds the highest index already used today
 * and then prunes old files. The companion zips the cache's logs folder into a single share file
 * and opens a system chooser with a FileProvider URI to it.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.core.content.FileProvider

import com.safedk.android.utils.Logger

import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DailyLogWriter(
    private val logDirectory: File
) {
    /**
     * This is null until the first writeLine, and openNewWriter uses that null to tell a first
     * open from a rotation.
     */
    private var writer: BufferedWriter? = null

    private var currentDate: LocalDate = LocalDate.now()
    /**
     * The number after the date in the file name; loadFileIndex sets it to the highest one found
     * for today.
     */
    private var fileIndex = 0
    /**
     * This counts characters plus one per line, not encoded bytes.
     */
    private var bytesWritten = 0L

    companion object LogSharer {
        /**
         * Does nothing for a null intent; otherwise it writes a debug log line and then starts the
         * activity.
         */
        fun safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) return
            context.startActivity(intent)
        }

        suspend fun shareLogs(context: Context) {
            val uri = createLogUri(context)
            val shareIntent = Intent().apply {
                action = Intent.ACTION_SEND
                // The MIME type comes from the content resolver, and the read-permission flag lets
                // the receiving app open the URI.
                type = context.contentResolver.getType(uri)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                putExtra(Intent.EXTRA_STREAM, uri)
            }
            safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, Intent.createChooser(shareIntent, "Share PDB Logs"))
        }

        /**
         * The file work runs on the IO dispatcher, so callers may call this from the main thread.
         */
        suspend fun createLogUri(context: Context): Uri = withContext(Dispatchers.IO) {
            val shareDir = File(context.cacheDir, "share").apply {
                if (!exists()) mkdir()
            }

            with(shareDir) {
                // Zips left from earlier shares are deleted, so the share folder keeps only the
                // newest one.
                listFiles { it.isFile && it.name.startsWith("pdb_logs_") }?.forEach { it.delete() }

                val shareFile = File(this, "pdb_logs_${LocalDateTime.now()}.zip")
                // This always zips cacheDir/logs, whatever logDirectory this writer was given.
                val logsDir = File(context.cacheDir, "logs")
                ZipUtils.zipDirectory(logsDir, shareFile)

                // The authority must match a FileProvider declared in the manifest, and the file
                // must lie under one of its paths, or getUriForFile throws.
                return@withContext FileProvider.getUriForFile(
                    context,
                    "pdb.app.FileProvider",
                    shareFile
                )
            }
        }
    }

    init {
        if (!logDirectory.exists()) logDirectory.mkdirs()
        loadFileIndex()
        deleteOldLogs()
    }

    fun deleteOldLogs() {
        // isBefore is strict, so a file dated exactly seven days ago is kept.
        val oldestDateAllowed = LocalDate.now().minusDays(7)
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

        // This walks subfolders too, while loadFileIndex looks only at the top level.
        logDirectory.walkTopDown()
            .filter { file ->
                file.isFile && file.name.endsWith(".log")
            }.forEach { logFile ->
                val nameWithoutExtension = logFile.nameWithoutExtension
                // A name without an underscore is skipped, but a first part that is not a
                // yyyy-MM-dd date makes parse throw.
                val parts = nameWithoutExtension.split("_").take(2)
                if (parts.size > 1) {
                    val datePart = parts[0]

                    val fileDate = LocalDate.parse(datePart, formatter)
                    if (fileDate.isBefore(oldestDateAllowed)) {
                        logFile.delete()
                    }
                }
            }
    }

    fun loadFileIndex() {
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        fileIndex = logDirectory.listFiles()?.mapNotNull { file ->
            if (!file.isFile || !file.name.endsWith(".log")) return@mapNotNull null
            val nameWithoutExtension = file.nameWithoutExtension
            val parts = nameWithoutExtension.split("_")

            if (parts.size <= 1) return@mapNotNull null
            val datePart = parts[0]

            val fileDate = LocalDate.parse(datePart, formatter)
            if (fileDate != currentDate) return@mapNotNull null
            // An index that is not a number is dropped. For example, today's _0 and _3 files give
            // 3.
            parts[1].toIntOrNull()
        }?.fold(0) { max, index -> maxOf(max, index) } ?: 0
    }

    fun openNewWriter() {
        writer?.close()
        currentDate = LocalDate.now()
        bytesWritten = 0L
        // The first open of a session reuses the highest index and appends to that file. Later
        // opens, including the one at a day change, go one higher without resetting, so index 3
        // from yesterday becomes 4 today.
        if (writer != null) {
            fileIndex++
        }
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        val dateString = currentDate.format(formatter)
        val fileName = "${dateString}_$fileIndex.log"
        writer = BufferedWriter(
            FileWriter("$logDirectory/$fileName", true)
        )
    }

    // Starts a new file when none is open, the day changed or the current one passed 1 MiB.
    fun writeLine(message: String) {
        // The size is checked before the write, so the last line can push a file past 1 MiB; at
        // exactly 1048576 one more line still goes in.
        if (writer == null || currentDate != LocalDate.now() || bytesWritten > 1024 * 1024L) {
            openNewWriter()
        }

        writer?.apply {
            write(message)
            newLine()
            // Flushing after each line puts every message on disk at once.
            flush()
            bytesWritten += (message.length + 1)
        }
    }
}
