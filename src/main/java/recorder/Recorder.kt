/*
 * Records audio to AAC files with one MediaRecorder per instance and releases it when the given
 * lifecycle is destroyed. startRecording creates the recorder on first use or resets the existing
 * one, gets a new file from the output-file factory, applies the audio profile and starts
 * recording. release drops the recorder, so the next start builds a fresh one.
 */
package recorder

import android.content.Context
import android.media.MediaRecorder
import android.os.Build
import android.os.Parcelable
import androidx.lifecycle.Lifecycle
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.parcelize.Parcelize
import pdb.app.base.common.Cache
import unnamed.doOnDestroySafely

class Recorder(
    private val context: Context,
    private val lifecycle: Lifecycle,
    private val outputFileFactory: OutputFileFactory = DefaultOutputFileFactory(),
    private val audioProfile: AudioProfile = MEDIUM_PROFILE,
) {
    private fun createRecorder(): MediaRecorder {
        // The context-taking constructor exists from Android 12 (API 31); older versions use the
        // no-argument one.
        val recorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            MediaRecorder(context)
        } else MediaRecorder()

        recorder.setOnInfoListener(::onInfo)
        recorder.setOnErrorListener(::onError)
        return recorder
    }
    private var mediaRecorder: MediaRecorder ?= null

    init {
        lifecycle.doOnDestroySafely { release() }
    }

    fun release() {
        mediaRecorder?.release()
        mediaRecorder = null
    }

    fun reset() {
        // Unlike release, this keeps the instance for reuse; it is a no-op when no recorder
        // exists.
        mediaRecorder?.reset()
    }

    @Throws(IOException::class)
    fun startRecording(
        maxDuration: Int = 60_000 * 10,
        maxFileSize: Long = 100 * 1024 * 1024L
    ): File {
        mediaRecorder?.run {
            // stop throws when the recorder is not recording, so the failure is ignored and reset
            // still runs.
            runCatching { stop() }
            reset()
        } ?: let {
            mediaRecorder = createRecorder()
        }

        val outputFile = outputFileFactory.createOutputFile()

        // Non-null here because one branch above kept it or created it. MediaRecorder needs this
        // order: source, format, encoder settings, output file, prepare, start.
        mediaRecorder!!.run {
            setAudioSource(MediaRecorder.AudioSource.DEFAULT)
            setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            setAudioEncodingBitRate(audioProfile.bitrate)
            setAudioSamplingRate(audioProfile.sampleRate)
            setMaxDuration(maxDuration)
            setMaxFileSize(maxFileSize)
            setOutputFile(outputFile)
            prepare()
            start()
        }

        return outputFile
    }

    fun interface OutputFileFactory {
        fun createOutputFile(): File
    }

    class DefaultOutputFileFactory: OutputFileFactory {
        override fun createOutputFile(): File {
            // Each file gets a millisecond timestamp plus .aac from the upload cache, so two
            // starts in the same millisecond produce the same name.
            return Cache[Cache.Type.UPLOAD, SimpleDateFormat("yyyyMMdd_HH_mm_ss_SSS", Locale.ENGLISH).format(Date()) + ".aac"]
        }
    }

    fun stop() {
        mediaRecorder?.stop()
    }

    private fun onError(recorder: MediaRecorder, what: Int, extra: Int) {

    }

    private fun onInfo(recorder: MediaRecorder, what: Int, extra: Int) {

    }


    @Parcelize
    data class AudioProfile(val sampleRate: Int, val bitrate: Int): Parcelable

    companion object {
        val LOW_PROFILE = AudioProfile(12000, 14000)
        val MEDIUM_PROFILE = AudioProfile(24000, 28000)

        /** The profile a recorder uses unless told otherwise. */
        fun defaultProfile() = MEDIUM_PROFILE
        val HIGH_PROFILE = AudioProfile(44100, 56000)
    }
}
