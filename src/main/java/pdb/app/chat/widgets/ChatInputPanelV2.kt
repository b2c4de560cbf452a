/*
 * Chat message composer: an input field with a send button or an alternative action chip, plus
 * add-more, image, audio, award and GIF controls whose visibility follows the current text and a
 * set of enable flags. Every text change goes through a length filter and a TextWatcher, which
 * spots a typed '@', recomputes control visibility in updateActionVisibility and reports typing.
 * Most behaviour is handed out through nullable callback properties that the host assigns. After
 * disableInput sets the locked flag, editing and sending stay off, and updateActionVisibility
 * keeps the action chip disabled.
 */
package pdb.app.chat.widgets

import android.content.Context
import android.net.Uri
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import pdb.app.base.ui.BottomAction
import pdb.app.chat.R
import pdb.app.chat.databinding.ViewChatInputPanelV2Binding
import unnamed.Analytics
import kotlinx.coroutines.CoroutineScope
import unnamed.GiphyPanel
import unnamed.dpToPxRounded
import unnamed.dpToPxSystemRounded
import unnamed.getColorCompat
import unnamed.roundCornersDefault
import unnamed.roundCornersDp
import unnamed.setEnabledWithAlpha
import unnamed.showImeDelayed
import unnamed.KeyboardUtils
import unnamed.RecordedAudio
import pdb.app.base.R as BaseR
import pdb.app.wording.R as WordingR

class ChatInputPanelV2 @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, style: Int = 0
) : LinearLayout(context, attributeSet, style), GiphyPanel.Entrance {

    var onInputMention: ((CharSequence, Int) -> Unit)? = null

    var sendImageEnable: Boolean = true
    var recodeAudioPermissionRequest: (() -> Unit)? = null
    var onRecordConfirm: ((RecordedAudio) -> Unit)? = null
    var onRecordCancel: ((Uri?) -> Unit)? = null
    var showSendImage: Boolean = true
    var onAddMoreClick: (() -> Unit)? = null

    val binding: ViewChatInputPanelV2Binding
    override var onGiphyQuery: ((String) -> Unit)? = null
    override var onGiphyQuerySubmit: ((String) -> Unit)? = null
    override var inGifSearching: Boolean = false
    override var onModeChanged: (() -> Unit)? = null

    var onSend: ((Editable) -> Boolean)? = null
    var onActionClick: ((String) -> Unit)? = null
    var onPickImages: (() -> Unit)? = null
    var onTyping: (() -> Unit)? = null

    private val quickEmojiAdapter = QuickEmojiAdapter()

    private val quickEmojiRecyclerView = RecyclerView(context)

    private val quickEmojiSpacing = dpToPxRounded(10, context)

    /**
     * Switches between the action chip and the send button. Only one of them is ever shown for
     * non-blank text.
     */
    var actionIconEnable = false
        set(value) {
            field = value
            binding.tvAction.visibility = if (value) VISIBLE else GONE
            updateActionVisibility()
        }

    var actionsLayoutEnable = true

    var gifEnable = true
        set(value) {
            field = value

            // Right padding of the input is 36dp when GIF is enabled and 12dp otherwise. Other
            // paddings are kept.
            binding.etChatInput.setPadding(
                binding.etChatInput.paddingLeft,
                binding.etChatInput.paddingTop,
                dpToPxSystemRounded(if (value) 36 else 12),
                binding.etChatInput.paddingBottom,
            )
        }

    var audioEnable = true

    var musicEnable = false
    var onPickMusic: (() -> Unit)? = null

    var promptEnable = false
    var onPromptClick: (() -> Unit)? = null
    var promptActive: Boolean = false

    var awardEnable: Boolean = false
        set(value) {
            field = value
            // Uses isNullOrEmpty here, so text made only of spaces hides the award icon until the
            // next updateActionVisibility run.
            binding.ivAward.visibility = if (value && binding.etChatInput.text.isNullOrEmpty()) {
                VISIBLE
            } else {
                GONE
            }
        }
    var onAwardClick: (() -> Unit)? = null

    var onGifClick: (() -> Unit)? = null


    var addMoreEnable = true
        set(value) {
            field = value
            binding.ivAddMore.visibility = if (value) VISIBLE else GONE
        }

    var onRecordAudioClick: () -> Unit = {}

    /**
     * Character cell is always included and order is fixed. With only gifEnable true, the group
     * has two cells: GIF, then character.
     */
    fun buildActionGroup(): BottomAction.ActionGroup {
        val items = listOf<BottomAction.CellItem?>(
            BottomAction.ButtonCell(R.id.input_add_gif, "\ud83c\udf87 GIF").takeIf { gifEnable },
            BottomAction.ButtonCell(
                R.id.input_add_music,
                context.getString(WordingR.string.input_action_add_music)
            ).takeIf { musicEnable },
            BottomAction.ButtonCell(
                R.id.input_add_promot,
                context.getString(WordingR.string.input_action_add_promot)
            ).takeIf { promptEnable },
            BottomAction.ButtonCell(
                R.id.input_add_charactor,
                context.getString(WordingR.string.input_action_add_chatractor)
            ),
        ).filterNotNull().toTypedArray()
        return BottomAction.ActionGroup(items)
    }

    /**
     * Runs after every text change and when actionIconEnable changes. Blank text, even whitespace
     * only, counts as empty.
     */
    private fun updateActionVisibility() {
        val hasText = !binding.etChatInput.text.isNullOrBlank()
        if (actionIconEnable) {
            // The chip stays disabled once locked, even if text is typed later.
            binding.tvAction.setEnabledWithAlpha(hasText && !locked)
        }

        binding.ivSend.visibility = if (hasText && !actionIconEnable) VISIBLE else GONE

        // hide or show action
        binding.inputActions.visibility = if (hasText || !actionsLayoutEnable) GONE else VISIBLE


        // Award icon shows only while the input is blank and awardEnable is on.
        if (hasText || !awardEnable) {
            binding.ivAward.visibility = GONE
        } else {
            binding.ivAward.visibility = VISIBLE
        }
    }

    override fun isAllowed(): Boolean {
        return false
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_chat_input_panel_v2, this, true)
        orientation = VERTICAL

        // Binding must be created right after inflation, because every setter and listener below
        // reaches views through it.
        binding = ViewChatInputPanelV2Binding.bind(this)

        binding.ivAddMore.setOnClickListener { onAddMoreClick?.invoke() }
        binding.ivInputSendImage.setOnClickListener { onPickImages?.invoke() }
        binding.ivRecordAudio.setOnClickListener { onRecordAudioClick() }

        binding.tvAction.roundCornersDefault()
        binding.tvAction.background = ColorDrawable(context.getColorCompat(BaseR.color.bubble)).mutate()
        binding.tvAction.setEnabledWithAlpha(false)
        binding.ivSend.setOnClickListener {
            // The text is cleared whenever onSend does not return false, including when no onSend
            // is set, since null compares unequal to false.
            val b = (onSend?.invoke(binding.etChatInput.text ?: return@setOnClickListener) != false) ?: return@setOnClickListener
            if (b) {
                binding.etChatInput.text?.clear()
            }
        }

        // Passes a String snapshot before clearing, so the callback keeps the text after the
        // Editable is emptied.
        binding.tvAction.setOnClickListener {
            onActionClick?.invoke(binding.etChatInput.text.toString())
            binding.etChatInput.text?.clear()
        }

        val textSize =
            binding.etChatInput.paddingBottom + binding.etChatInput.paddingTop + binding.etChatInput.paint.fontMetrics.bottom - binding.etChatInput.paint.fontMetrics.top

        binding.ivAward.setOnClickListener {
            Analytics.logEvent("chatAwardClick")
            onAwardClick?.invoke()
        }
        binding.ivSend.roundCornersDefault()
        binding.etChatInput.roundCornersDp(18)
        binding.ivSend.visibility = GONE
        binding.etChatInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Fires only when exactly one character was inserted and it is '@' at the insert
                // position, so pasted text containing '@' does not trigger it.
                if (onInputMention != null && count == 1 && s != null && '@' == s.getOrNull(start)) {
                    onInputMention?.invoke(s, start)
                }
            }

            // Runs after the filter has trimmed the text, so visibility reflects what is actually
            // in the field.
            override fun afterTextChanged(s: Editable?) {
                updateActionVisibility()
                onTyping?.invoke()
            }

        })

        // Replaces any filters the layout set on the field.
        binding.etChatInput.filters = arrayOf(ChatInputLengthFilter())

        sendImageEnable = true
    }


    fun focusInput() {
        binding.etChatInput.requestFocus()
        KeyboardUtils.showKeyboard(binding.etChatInput)
    }

    fun setQuickEmojis(emojis: List<String>) {
        quickEmojiAdapter.updateEmojis(emojis)
    }

    fun setText(text: String?) {
        binding.etChatInput.setText(text)
    }

    fun clearInputFocus() {
        binding.etChatInput.clearFocus()
    }

    fun showInputKeyboard(coroutineScope: CoroutineScope) {
        // The delay lets the view settle before the IME is requested within the caller's scope.
        binding.etChatInput.showImeDelayed(coroutineScope, delay = 150)
    }

    private var locked = false

    /** The input is turned off for good (the chat ended or the user can't write in it). */
    fun isLocked(): Boolean = locked

    /**
     * One-way. No method here sets locked back to false or re-enables the views.
     */
    fun disableInput() {
        locked = true
        clearInputFocus()
        binding.etChatInput.isEnabled = false
        binding.ivSend.isEnabled = false
        binding.tvAction.isEnabled = false
    }

    fun setBottomPadding(i: Int) {
        // Only the bottom padding changes. The other sides keep their current values.
        setPadding(paddingLeft, paddingTop, paddingRight, i)
    }

    inner class ChatInputLengthFilter : InputFilter {
        val maxLength
            get() = 4000

        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            // Room left after removing the replaced range. Example: dest 3990 chars, plain insert
            // (dend == dstart), so keep = 4000 - 3990 = 10.
            val keep = maxLength - (dest.length - (dend - dstart))

            // Returning "" rejects the whole insert, and null accepts the source unchanged.
            return if (keep <= 0) {
                ""
            } else if (keep >= end - start) {
                null // keep original
            } else {
                // Example: pasting 15 chars with keep 10 gives index start+10. If source[start+9]
                // is a high surrogate, index drops to start+9.
                var index = start + keep
                // don't cut a surrogate pair in half
                if (Character.isHighSurrogate(source[index - 1])) {
                    index--
                    if (index == start) {
                        // With keep 1 and a leading surrogate pair, nothing fits whole, so the
                        // insert is dropped.
                        return ""
                    }
                }
                source.subSequence(start, index)
            }
        }
    }
}
