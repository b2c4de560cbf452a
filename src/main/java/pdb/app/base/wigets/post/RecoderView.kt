/*
 * A ConstraintLayout that drives a recording widget through four states: Init, Recording, Recorded
 * and Playing. Taps on the record button move between them in onRecordButtonClick. updateState is
 * the single place that sets the button state, the visibility of cancel and confirm, and the
 * action text, and it also starts or cancels the two handler tickers. While recording,
 * tickRecording redraws the elapsed time every 30 ms and stops by simulating a click at the
 * maximum duration; while playing, updateProgress polls the shared player and returns to Recorded
 * at the end. Hosts must set recorder and recodeAudioPermissionRequest before the first tap.
 */
package pdb.app.base.wigets.post

import android.content.ContentResolver
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toFile
import androidx.core.net.toUri
import pdb.app.base.R
import pdb.app.base.databinding.ViewRecodingBinding
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.show
import pdb.app.base.wigets.PBDTextView
import pdb.app.wording.R.string
import recorder.Recorder
import unnamed.Logger
import unnamed.PlayerProvider
import unnamed.RecordedAudio
import unnamed.SavedRecord
import unnamed.roundCornersDefault
import unnamed.setTextOrHide

@StabilityInferred(parameters = 0)
class RecoderView
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = -1,
    ) : ConstraintLayout(context, attrs, defStyleAttr) {
        // duration is the recording limit in seconds; it is multiplied by 1000 for the recorder
        // and compared with elapsed seconds in tickRecording.
        interface RecordDuration {
            val duration: Float
        }

        // A 60-second limit.
        class ShortRecordDuration(
            override val duration: Float = 60f,
            val threshold: Float = 5f,
        ) : RecordDuration

        // A 600-second limit.
        class LongRecordDuration(
            override val duration: Float = 600f,
            val threshold: Float = 5f,
        ) : RecordDuration

        /**
         * 提供recorder实例
         */
        var recorder: Recorder? = null

        var onRecordConfirm: ((RecordedAudio) -> Unit)? = null
        var onRecordCancel: ((Uri?) -> Unit)? = null // 取消录音时触发此回调。

        /**
         * 进入录音完成状态时的回调，in ui thread
         */
        var onRecordDone: (() -> Unit)? = null

        /**
         * 录音权限请求。返回false时业务侧自己处理，返回true继续执行自己的录音功能。
         */
        var recodeAudioPermissionRequest: (() -> Boolean)? = null

        /**
         * 录音触发停止时的拦截器，参数为已录制的毫秒数。如返回true时会拦截录音停止事件。
         */
        var recordStopInterceptor: ((duration: Long) -> Boolean)? = null

        // Holds the delayed loading check posted when playback starts, so hideLoading can cancel
        // it before it fires.
        private var loadingRunnable: Runnable? = null

        private var recordedUri: Uri? = null
        // Set only by setCurrentRecordResource: a File for a file: Uri, otherwise the Uri string,
        // or null when there is no Uri.
        private var recordedSource: Any? = null // 播放器使用的音频源
        // Seconds truncated to one decimal place, set when recording stops; confirm reports this
        // value.
        var recordedDuration = 0f
            private set
        // Wall-clock milliseconds taken on entering Recording, the base for the elapsed display,
        // the stop interceptor and recordedDuration.
        private var recordStartTime = 0L

        var recordDuration: RecordDuration = ShortRecordDuration()

        // Kept as fixed instances so that handler.removeCallbacks can cancel exactly the pending
        // tick.
        private val recordingTicker =
            Runnable {
                tickRecording()
            }

        private val playbackTicker =
            Runnable {
                updateProgress()
            }

        private val binding: ViewRecodingBinding
        // These hold the same views as binding.tvCount, binding.tvCountUnit and
        // binding.viewRecording, assigned once in init.
        private var countText: PBDTextView? = null
        private var countUnitText: PBDTextView? = null
        private var recordingView: RecordingView? = null

        init {
            LayoutInflater.from(context).inflate(R.layout.view_recoding, this, true)
            binding = ViewRecodingBinding.bind(this)
            binding.ivCancel.roundCornersDefault()
            binding.ivConfirm.roundCornersDefault()
            countText = binding.tvCount
            countUnitText = binding.tvCountUnit
            recordingView = binding.viewRecording
            // Starting in Init hides cancel, confirm and the counters until something is recorded.
            updateState(RecordingView.State.Init)
            binding.viewRecording.setOnClickListener { view ->
                onRecordButtonClick(view)
            }
            binding.ivCancel.setOnClickListener { view -> onCancelClick(view) }
            binding.ivConfirm.setOnClickListener { view -> onConfirmClick(view) }
        }

        private fun onRecordButtonClick(v: View) {
            // A missing permission callback counts as a refusal, so the button does nothing until
            // a host sets recodeAudioPermissionRequest.
            if (recodeAudioPermissionRequest?.invoke() != true) {
                return
            }
            when (binding.viewRecording.state) {
                RecordingView.State.Init -> {
                    // start record
                    recordedDuration = 0f
                    runCatching {
                        // For example, the default 60f gives 60000 ms.
                        val maxDurationMillis = (recordDuration.duration * 1000).toInt()
                        val tmp =
                            requireNotNull(recorder).startRecording(maxDurationMillis)
                        // The value returned by startRecording becomes both the Uri reported on
                        // confirm and the player source, before the state changes.
                        setCurrentRecordResource(tmp.toUri())
                        binding.viewRecording.setMaxDuration(recordDuration.duration)
                        updateState(RecordingView.State.Recording)
                    }.onFailure {
                        Logger.e(throwable = it)
                        AppToast.show()
                    }
                }
                RecordingView.State.Recording -> {
                    // The interceptor gets the elapsed milliseconds; returning true keeps
                    // recording and leaves the state unchanged.
                    if (recordStopInterceptor?.invoke(System.currentTimeMillis() - recordStartTime) == true) {
                        return
                    } else {
                        runCatching {
                            // Example: 12,345 ms elapsed gives 123 after integer division by 100,
                            // then 12.3f.
                            recordedDuration =
                                ((System.currentTimeMillis() - recordStartTime) / 100).toInt() / 10f
                            requireNotNull(recorder).stop()
                            updateState(RecordingView.State.Recorded)
                        }.onFailure {
                            Logger.e(throwable = it)
                            AppToast.show()
                        }
                    }
                }
                RecordingView.State.Recorded -> {
                    // play
                    updateState(RecordingView.State.Playing)
                    // The loading indicator is checked after 300 ms, so it appears only if
                    // playback has not started by then.
                    recordedSource?.let {
                        PlayerProvider.getPlayer().play(it)
                        handler?.postDelayed(
                            Runnable { showLoadingIfNeeded() }.also { loadingRunnable = it },
                            300L,
                        )
                    }
                    // Schedules the first tick only because updateState has just set Playing.
                    schedulePlaybackTick()
                }
                RecordingView.State.Playing -> {
                    // pause
                    updateState(RecordingView.State.Recorded)
                    recordedSource?.let {
                        PlayerProvider.getPlayer().stop(it)
                    }
                }
            }
        }

        private fun onCancelClick(v: View) {
            // cancel
            recorder?.reset()
            updateState(RecordingView.State.Init)
            onRecordCancel?.invoke(recordedUri)
            recordedSource?.let { PlayerProvider.getPlayer().pause(it) }
        }

        private fun onConfirmClick(v: View) {
            // confirm
            recordedUri?.also {
                // With no Uri, nothing has been recorded or restored, and confirm does nothing.
                onRecordConfirm?.invoke(RecordedAudio(it, recordedDuration))
            }
        }

        fun schedulePlaybackTick() {
            // Each tick reschedules itself through this guard, so polling stops once the state
            // leaves Playing.
            if (binding.viewRecording.state != RecordingView.State.Playing) {
                return
            }
            handler?.postDelayed(playbackTicker, 30L)
        }

        fun scheduleRecordTick() {
            if (binding.viewRecording.state != RecordingView.State.Recording) {
                return
            }
            handler?.postDelayed(recordingTicker, 30L)
        }

        // performClick runs the same listener as a user tap, including the permission check.
        fun clickRecordButton() {
            binding.viewRecording.performClick()
        }

        fun updateState(s: RecordingView.State) {
            binding.viewRecording.setState(s)
            binding.ivCancel.visibility =
                if (s == RecordingView.State.Recorded || s == RecordingView.State.Playing) VISIBLE else GONE
            binding.ivConfirm.visibility = if (binding.ivCancel.visibility == VISIBLE) VISIBLE else GONE

            // update count & actions
            binding.tvCount.visibility = if (s == RecordingView.State.Init) INVISIBLE else VISIBLE
            binding.tvCountUnit.visibility = if (binding.tvCount.visibility == INVISIBLE) INVISIBLE else VISIBLE

            when (s) {
                RecordingView.State.Init -> {
                    // reset count & actions
                    hideLoading()
                    handler?.removeCallbacks(recordingTicker)
                    handler?.removeCallbacks(playbackTicker)
                    binding.tvActionText.text = context.getString(string.voice_state_init)
                    // stop playback
                    recordedUri?.let { PlayerProvider.getPlayer().pause(it) }
                }

                RecordingView.State.Recording -> {
                    hideLoading()
                    // The clock restarts on every entry into Recording.
                    recordStartTime = System.currentTimeMillis()
                    // start records
                    val timeFormatter = TimeFormatter.durationFormatter
                    binding.tvCount.text = timeFormatter.formatDuration(0f)
                    countUnitText?.setTextOrHide(timeFormatter.formatLabel(0f))
                    handler?.removeCallbacks(playbackTicker)
                    scheduleRecordTick()
                    binding.tvActionText.text = context.getString(string.voice_state_recording)
                }

                RecordingView.State.Recorded -> {
                    hideLoading()
                    handler?.removeCallbacks(recordingTicker)
                    binding.tvActionText.text = context.getString(string.voice_state_recorded)
                    // Fires on every entry into Recorded: after a stop, a pause, the end of
                    // playback and a restore in setup.
                    onRecordDone?.invoke()
                }

                RecordingView.State.Playing -> {
                    // Progress is reset to zero at each play start.
                    recordingView?.setProgress(0f)
                    handler?.removeCallbacks(playbackTicker)
                    handler?.removeCallbacks(recordingTicker)
                    binding.tvActionText.text = context.getString(string.voice_state_playing)
                }
            }
        }

        fun setActionColor(@ColorInt color: Int) {
            binding.tvActionText.setTextColor(color)
        }

        fun setCancelBackground(drawable: Drawable) {
            binding.ivCancel.setBackground(drawable)
        }

        fun setCountColor(@ColorInt count: Int) {
            binding.tvCount.setTextColor(count)
            binding.tvCountUnit.setTextColor(count)
        }

        fun setPrimaryColor(
            @ColorInt primary: Int,
        ) {
            binding.ivConfirm.setBackgroundColor(primary)
            binding.viewRecording.setPrimaryColor(primary)
        }

        // A non-empty saved record restores the Recorded state with its own duration text; a null
        // or empty record resets to Init, though its Uri is still set.
        fun setup(record: SavedRecord?) {
            // restore records
            // set record uri
            setCurrentRecordResource(record?.uri())
            if (record != null && !record.isEmpty()) {
                updateState(RecordingView.State.Recorded)
                // update count text
                val timeFormatter = TimeFormatter.durationFormatter
                countText?.text = timeFormatter.formatDuration(record.duration())
                countUnitText?.setTextOrHide(timeFormatter.formatLabel(record.duration()))
            } else {
                updateState(RecordingView.State.Init)
            }
        }

        private fun showLoadingIfNeeded() {
            val player = PlayerProvider.getPlayer()
            // No loading is shown if the player has moved to another source, or is already playing
            // with some progress.
            if (player.currentSource() != recordedSource ||
                (player.isPlaying && player.progress() > 0f)
            ) {
                return
            }
            binding.loadingView.visibility = View.VISIBLE
        }

        fun hideLoading() {
            // Cancels the pending delayed check as well as hiding the indicator, so it cannot
            // reappear afterwards.
            loadingRunnable?.let { handler?.removeCallbacks(it) }
            binding.loadingView.visibility = View.GONE
        }

        /**
         * 定时更新播放进度，播放结束时回到录音完成状态。
         */
        private fun updateProgress() {
            val player = PlayerProvider.getPlayer()
            if (player.currentSource() != recordedSource) {
                return
            }
            val progress = player.progress()
            val timeFormatter = TimeFormatter.durationFormatter
            // A negative position leaves the counter text unchanged for this tick.
            if (player.position() >= 0L) {
                // Example: a position of 4,567 ms gives 45, then 4.5f.
                val position = (player.position() / 100).toInt() / 10f
                countText?.text = timeFormatter.formatDuration(position)
                countUnitText?.setTextOrHide(timeFormatter.formatLabel(position))
            }

            if (progress > 0f) {
                hideLoading()
            }

            // Progress of 1 or more counts as finished: the full duration is shown and the state
            // returns to Recorded.
            if (progress < 1f) {
                schedulePlaybackTick()
            } else {
                // done
                val duration = (player.duration() / 100).toInt() / 10f
                countText?.text = timeFormatter.formatDuration(duration)
                countUnitText?.setTextOrHide(timeFormatter.formatLabel(duration))
                updateState(RecordingView.State.Recorded)
            }
        }

        private fun tickRecording() {
            val elapsed = ((System.currentTimeMillis() - recordStartTime) / 100).toInt() / 10f
            val timeFormatter = TimeFormatter.durationFormatter
            countText?.text = timeFormatter.formatDuration(elapsed)
            countUnitText?.setTextOrHide(timeFormatter.formatLabel(elapsed))
            // With the 60-second limit, the tick at 60.0 elapsed clicks the button, which takes
            // the Recording branch and stops the recorder.
            if (elapsed >= recordDuration.duration) {
                clickRecordButton()
            } else {
                scheduleRecordTick()
            }
        }

        /**
         * 录音/播放 将使用本次重置后的source
         */
        private fun setCurrentRecordResource(uri: Uri?) {
            recordedUri = uri
            recordedSource =
                when {
                    uri == null -> null
                    // A file: Uri becomes a File through toFile; any other scheme, such as
                    // content:, is passed to the player as a string.
                    uri.scheme == ContentResolver.SCHEME_FILE -> uri.toFile()
                    else -> uri.toString()
                }
        }
    }
