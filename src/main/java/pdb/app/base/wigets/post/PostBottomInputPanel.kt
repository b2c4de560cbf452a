package pdb.app.base.wigets.post

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import pdb.app.base.R
import pdb.app.base.databinding.ViewPostBottomInputPanelBinding
import recorder.Recorder
import unnamed.MentionEntrance
import unnamed.RecordedAudio
import unnamed.SavedRecord
import unnamed.UnaryCallback

/**
 * The create-post screen's bottom bar: the action icons (photo, audio, gif, AI mention), the audio
 * recorder the audio icon opens, and a space as tall as the keyboard.
 */
class PostBottomInputPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    style: Int = 0,
) : LinearLayout(context, attrs, style), MentionEntrance {
    private val binding: ViewPostBottomInputPanelBinding = run {
        LayoutInflater.from(context).inflate(R.layout.view_post_bottom_input_panel, this, true)
        ViewPostBottomInputPanelBinding.bind(this)
    }

    val recorderView: RecoderView = RecoderView(context).also {
        it.isVisible = false
        addView(it)
    }

    private var onActionClick: ((View) -> Unit)? = null
    private var mentionPending = false
    private var showAi = false
    private var showText = false
    private var showImages = false
    private var showAudio = false
    private var showPhoto = false

    init {
        listOf(binding.ivPhoto, binding.ivAudio, binding.ivGif, binding.ivAI).forEach { icon ->
            icon.setOnClickListener { onIconClick(it) }
        }
        applyFeatures()
    }

    private fun onIconClick(v: View) {
        when (v.id) {
            // The audio icon opens the recorder or closes it again.
            R.id.ivAudio -> recorderView.isVisible = !recorderView.isVisible
            // A mention picked after this click goes to the post.
            R.id.ivAI -> mentionPending = true
        }
        onActionClick?.invoke(v)
    }

    /**
     * The mention icon switches mentions on and off; [callback] is told the new state, and the
     * icon shows it as selected.
     */
    override fun setOnMention(callback: UnaryCallback) {
        binding.ivMention.setOnClickListener {
            it.isSelected = !it.isSelected
            callback.onCall(it.isSelected)
        }
    }

    fun setOnActionClick(listener: (View) -> Unit) {
        onActionClick = listener
    }

    fun isMentionPending(): Boolean = mentionPending

    fun setGifAvaliable(available: Boolean) {
        binding.ivGifLock.isVisible = !available
        binding.ivGif.isEnabled = available
    }

    fun setKeyboardHeight(height: Int) {
        binding.bottomSpace.updateLayoutParams { this.height = height }
    }

    /**
     * Sets which actions are offered; a feature left null keeps its value. The icons change when
     * [refresh] is set.
     */
    fun updateFeatures(
        showAi: Boolean? = null,
        showText: Boolean? = null,
        showImages: Boolean? = null,
        showAudio: Boolean? = null,
        showPhoto: Boolean? = null,
        refresh: Boolean = false,
    ) {
        showAi?.let { this.showAi = it }
        showText?.let { this.showText = it }
        showImages?.let { this.showImages = it }
        showAudio?.let { this.showAudio = it }
        showPhoto?.let { this.showPhoto = it }
        if (refresh) applyFeatures()
    }

    private fun applyFeatures() {
        binding.ivAI.isVisible = showAi
        binding.ivMention.isVisible = showText
        binding.ivTopic.isVisible = showText
        // Gifs go into the image strip, so they come with it.
        binding.ivGif.isVisible = showImages
        binding.ivAudio.isVisible = showAudio
        binding.ivPhoto.isVisible = showPhoto
    }

    fun setRecorder(recorder: Recorder) {
        recorderView.recorder = recorder
    }

    fun setRecodeAudioPermissionRequest(request: () -> Boolean) {
        recorderView.recodeAudioPermissionRequest = request
    }

    fun setOnRecordConfirm(listener: (RecordedAudio) -> Unit) {
        recorderView.onRecordConfirm = listener
    }

    fun setOnRecordCancel(listener: (Uri?) -> Unit) {
        recorderView.onRecordCancel = listener
    }

    /** Shows [record] in the recorder; null resets it. */
    fun setup(record: SavedRecord?) {
        recorderView.setup(record)
    }

    fun startRecording() {
        recorderView.clickRecordButton()
    }

    /** Closes the recorder and drops a pending mention. */
    fun collapse() {
        recorderView.isVisible = false
        mentionPending = false
    }
}
