/*
 * Builds the chat composer: it inflates its layout, wires each button to a nullable callback and
 * exposes flags whose setters show or hide the matching buttons. Text changes go through a
 * TextWatcher that refreshes the send, gif and action buttons, reports an '@' typed as a single
 * character and fires onTyping. A filter caps the input at 4000 chars. The recorder callbacks are
 * forwarded to the recorder view, which the record button toggles. A quick-emoji row is added
 * above the layout only when setupEmojiList is called.
 */
package pdb.app.chat.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.CoroutineScope

import pdb.app.base.R
import pdb.app.chat.R as ChatR
import pdb.app.chat.databinding.ViewChatInputPanelBinding

import recorder.Recorder

import unnamed.GiphyPanel
import unnamed.dpToPxSystemRounded
import unnamed.getColorCompat
import unnamed.hideKeyboard
import unnamed.roundCornersDefault
import unnamed.roundCornersDp
import unnamed.setEnabledWithAlpha
import unnamed.showImeDelayed
import unnamed.toColorStateList
import android.net.Uri
import android.view.View
import pdb.app.base.ui.BaseAdapter
import unnamed.PagerInterface
import unnamed.RecordedAudio

class ChatInputPanel @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = 0
) : LinearLayout(context, attributeSet, style), GiphyPanel.Entrance {
    /**
     * Inflating with attachToRoot true adds the layout as children of this view, so bind reads
     * them from this. It is declared first because every setter below uses it.
     */
    val binding: ViewChatInputPanelBinding = run {
        LayoutInflater.from(context).inflate(ChatR.layout.view_chat_input_panel, this, true)
        ViewChatInputPanelBinding.bind(this)
    }
    /**
     * When on, the action button takes the place of send and gif, and the image button is hidden.
     */
    var actionIconEnable = false
        set(value) {
            field = value
            binding.tvAction.isVisible = value
            refreshSendButtons()
            binding.ivGif.isVisible = gifEnable && !value && binding.etChatInput.text.isNullOrBlank()
            binding.ivInputSendImage.isVisible = showSendImage && !value
        }
    /**
     * Shows or hides the gif button without checking the text or action mode. While enabled, it
     * gives the input 36dp of right padding instead of 12dp.
     */
    var gifEnable = true
        set(value) {
            field = value
            binding.ivGif.isVisible = value
            binding.etChatInput.setPadding(
                binding.etChatInput.paddingLeft,
                binding.etChatInput.paddingTop,
                (if (value) 36 else 12).dpToPxSystemRounded(),
                binding.etChatInput.paddingBottom
            )
        }
    var promptEnable = false
        set(value) {
            field = value
            binding.ivPrompt.isVisible = value
        }
    /**
     * Tints the prompt icon blue_bubble when active and gray_02 otherwise.
     */
    var promptActive = false
        set(value) {
            field = value
            binding.ivPrompt.imageTintList =
                ColorStateList.valueOf(if (value) context.getColorCompat(R.color.blue_bubble) else context.getColorCompat(
                    R.color.gray_02
                ))
        }
    var awardEnable = false
        set(value) {
            field = value
            binding.ivAward.isVisible = value
        }
    var audioEnable = true
        set(value) {
            field = value
            binding.ivRecordAudio.isVisible = value
        }
    var actionsLayoutEnable = true
        set(value) {
            field = value
            binding.actionsLayout.isVisible = value
        }
    var musicEnable = false
        set(value) {
            field = value
            binding.ivInputSendMusic.isVisible = value
        }
    override var onModeChanged: (() -> Unit)? = null

    var onSend: ((CharSequence) -> Boolean)? = null
    var onActionClick: ((String?) -> Unit)? = null
    var onPickImages: (() -> Unit)? = null
    var onTyping: (() -> Unit)? = null
    var onPickMusic: (() -> Unit)? = null
    var onGifClick: (() -> Unit)? = null
    var onPromptClick: (() -> Unit)? = null
    var onAwardClick: (() -> Unit)? = null
    var onInputMention: ((CharSequence, Int) -> Unit)? = null
    /**
     * These three callbacks keep their own value and also pass it on to the recorder view, so both
     * hold the same callback.
     */
    var recodeAudioPermissionRequest: (() -> Boolean)? = null
        set(value) {
            field = value
            binding.recorderView.recodeAudioPermissionRequest = value
        }
    var onRecordConfirm: ((RecordedAudio) -> Unit)? = null
        set(value) {
            field = value
            binding.recorderView.onRecordConfirm = value
        }
    var onRecordCancel: ((Uri?) -> Unit)? = null
        set(value) {
            field = value
            binding.recorderView.onRecordCancel = value
        }
    /**
     * The tint is always gray_02. Enabled hides the image's foreground (alpha 0) and disabled
     * shows it fully (alpha 255). The image click listener does not read this flag.
     */
    var sendImageEnable = true
        set(value) {
            field = value
            binding.ivInputSendImage.imageTintList = ColorStateList.valueOf(context.getColorCompat(R.color.gray_02))
            binding.ivInputSendImage.foreground.alpha = if (value) 0 else 255
        }
    var showSendImage = true
        set(value) {
            field = value
            binding.ivInputSendImage.isVisible = value
        }


    override fun isAllowed(): Boolean = false

    override var inGifSearching = false

    override var onGiphyQuery: ((String) -> Unit)? = null
    override var onGiphyQuerySubmit: ((String) -> Unit)? = null

    fun hideKeyboard() {
        binding.etChatInput.hideKeyboard()
    }

    fun clearEditFocus() {
        binding.etChatInput.clearFocus()
    }

    fun setupEmojiList() {
        // Returns early once the list has a parent, so repeat calls neither add it twice nor
        // refill the emojis; Android throws when adding a view that already has a parent.
        if (emojiList.parent != null) return
        emojiList.id = R.id.rvEmojis
        emojiList.layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        emojiList.adapter = quickEmojiAdapter
        quickEmojiAdapter.setOnItemClickListener(object : PagerInterface {
            override fun onItemClick(adapter: BaseAdapter<*>, view: View, position: Int) {
                binding.etChatInput.apply {
                    // selectionStart is -1 when the input has no selection, so it is raised to 0
                    // and the emoji is inserted at the start.
                    editableText.insert(selectionStart.coerceAtLeast(0), quickEmojiAdapter.getItem(position))
                }
            }
        })
        emojiList.setPadding(emojiList.paddingLeft, emojiList.paddingTop, emojiList.paddingRight, 12.dpToPxSystemRounded())
        // Index 0 in this vertical layout puts the emoji row above the inflated composer.
        addView(emojiList, 0, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        quickEmojiAdapter.populateEmojis()
    }

    fun requestInputFocus(coroutineScope: CoroutineScope) {
        binding.etChatInput.showImeDelayed(coroutineScope, 150)
    }

    /** Shows the send, gif and action buttons as the current text and flags call for. */
    fun refreshActions() = refreshSendButtons()

    /**
     * Only non-blank text counts. Example: with gif on and action off, "hi" shows send and hides
     * gif, while text of only spaces hides send and shows gif. In action mode send stays hidden,
     * and the action button is enabled only when there is text.
     */
    private fun refreshSendButtons() {
        val hasText = binding.etChatInput.text.isNullOrBlank().not()
        if (actionIconEnable) {
            binding.tvAction.setEnabledWithAlpha(hasText)
        }
        binding.ivSend.isVisible = hasText && !actionIconEnable
        binding.ivGif.isVisible = gifEnable && !hasText && !actionIconEnable

    }

    /**
     * Caps the input at 4000 chars by trimming an insertion to what still fits.
     */
    private inner class MaxLengthFilter : InputFilter {
        val maxLength
            get() = 4000

        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
            // Get the maximum amount of text we can add based on what's currently in the destination string.
            val maxEnd = maxLength - (dest.length - (dend - dstart))
            // The chars being replaced are subtracted first. Example: with 3998 chars and "abc"
            // inserted without replacing anything, maxEnd is 2, so "ab" is kept.
            if (maxEnd <= 0) { // No room to add anything, so we reject this change.
                return ""
            }
            if (maxEnd >= end - start) { // We have room to add the whole string.
                return null
            }
            // Now we need to ensure we don't break a surrogate pair.
            var newEnd = start + maxEnd
            // Example: with one char of room, an emoji made of a surrogate pair would be cut after
            // its high surrogate, so the end steps back and the whole insertion is rejected.
            if (Character.isHighSurrogate(source[newEnd - 1])) {
                newEnd--
                if (newEnd == start) {
                    return ""
                }
            }
            return source.subSequence(start, newEnd) // Just take what we can.
        }
    }

    private val quickEmojiAdapter = QuickEmojiAdapter()
    private val emojiList = RecyclerView(context)


    init {
        orientation = VERTICAL
        binding.tvAction.roundCornersDefault()
        // Starts disabled until refreshSendButtons finds text in action mode.
        binding.tvAction.background = ColorDrawable(context.getColorCompat(R.color.bubble)).mutate()
        binding.tvAction.setEnabledWithAlpha(false)
        binding.ivSend.setOnClickListener {
            // A null text skips the click. A false result from onSend keeps the text; with no
            // callback the result counts as true, so the input is cleared.
            val checked = onSend?.invoke(binding.etChatInput.text ?: return@setOnClickListener) ?: true
            if (checked.not()) {
                return@setOnClickListener
            }
            binding.etChatInput.text?.clear()
        }
        binding.tvAction.setOnClickListener {
            onActionClick?.invoke(binding.etChatInput.text.toString())
            // The input is cleared whatever the callback did.
            binding.etChatInput.text?.clear()
        }
        binding.ivPrompt.setOnClickListener {
            // Toggled before the callback, so onPromptClick sees the new promptActive.
            promptActive = promptActive.not()
            onPromptClick?.invoke()
        }
        binding.etChatInput.apply {
            // This is one line of text plus vertical padding. Above 36dp the gif button becomes an
            // h-by-h square; otherwise it keeps its laid-out size.
            val h = paddingTop + paddingBottom + (paint.fontMetrics.bottom - paint.fontMetrics.top)
            if (h > 36.dpToPxSystemRounded()) {
                binding.ivGif.layoutParams = binding.ivGif.layoutParams.also {
                    it.width = h.toInt()
                    it.height = it.width
                }
            }
        }

        binding.ivInputSendImage.setOnClickListener {
            onPickImages?.invoke()
        }
        binding.ivInputSendMusic.roundCornersDefault()
        binding.ivInputSendMusic.setOnClickListener {
            onPickMusic?.invoke()
        }
        binding.ivGif.setOnClickListener {
            onGifClick?.invoke()
        }
        binding.ivAward.setOnClickListener {
            onAwardClick?.invoke()
        }
        binding.ivRecordAudio.setOnClickListener {
            val recorderView = binding.recorderView
            // Hiding the recorder tints the record icon gray_02 and showing it tints it
            // blue_bubble; the keyboard is hidden either way.
            if (recorderView.isVisible) {
                recorderView.isVisible = false
                binding.bottomPanel.let {
                    // Reassigning layoutParams with WRAP_CONTENT requests a new layout, so the
                    // bottom panel resizes to match the recorder's visibility.
                    it.layoutParams = it.layoutParams.apply { height = WRAP_CONTENT }
                }
                binding.etChatInput.hideKeyboard()
                binding.ivRecordAudio.imageTintList =
                    context.getColorCompat(R.color.gray_02).toColorStateList()
            } else {
                // The permission request result does not gate showing the recorder.
                recodeAudioPermissionRequest?.invoke()
                binding.etChatInput.hideKeyboard()
                recorderView.isVisible = true
                binding.bottomPanel.let {
                    it.layoutParams = it.layoutParams.apply { height = WRAP_CONTENT }
                }
                binding.ivRecordAudio.imageTintList =
                    context.getColorCompat(R.color.blue_bubble).toColorStateList()
            }
        }
        binding.ivInputSendImage.roundCornersDefault()
        binding.ivSend.roundCornersDefault()
        binding.etChatInput.roundCornersDp(18)
        // Starts hidden because the input starts empty and refreshSendButtons has not run yet.
        binding.ivSend.isVisible = false
        binding.etChatInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Only single-char changes count. Typing '@' to make "hi @" calls
                // onInputMention(s, 3), while pasting "@bob" does not. Because let is inline, the
                // returns leave onTextChanged.
                onInputMention?.let { call ->
                    if (count != 1) return
                    if (s == null) return
                    when (s.getOrNull(start)) {
                        '@' -> call(s, start)
                        else -> Unit
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // Runs on every change, including setText and the clears after sending, so
                // onTyping fires for those too.
                refreshSendButtons()
                onTyping?.invoke()
            }
        })
        // Assigning the array replaces any filters the layout set on the input.
        binding.etChatInput.filters = arrayOf<InputFilter>(MaxLengthFilter())
        // A property initializer does not run its setter, so this assignment applies the tint and
        // foreground alpha at construction.
        sendImageEnable = true
    }

    fun setQuickEmojis(emojis: List<String>) {
        quickEmojiAdapter.setEmojis(emojis)
    }

    fun setRecorder(recorder: Recorder) {
        binding.recorderView.recorder = recorder
    }

    fun setText(text: String?) {
        // Goes through the text watcher, so the buttons refresh and onTyping fires.
        binding.etChatInput.setText(text)
    }
}
