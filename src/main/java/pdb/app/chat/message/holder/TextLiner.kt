/*
 * Stacks the message text over an optional translation line at 40% alpha and draws a thin divider
 * between them while the translation is visible. updateMessage picks the main text, which is
 * either the deleted placeholder or the message text, and picks the translation. It returns
 * whether the main text changed to something non-empty, so the caller can relayout only when
 * needed. setTextColor and setTextSize keep both lines in step, and the divider takes the text
 * color at 40% alpha.
 */
package pdb.app.chat.message.holder

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.LinearLayout

import androidx.annotation.ColorInt
import androidx.core.view.isVisible

import kotlin.math.max

import pdb.app.base.wigets.PBDTextView
import pdb.app.common.UserContext
import pdb.app.wording.R

import unnamed.ChatManager
import unnamed.MessageModel
import unnamed.dpToPxSystem
import unnamed.isDeleted
import unnamed.setTextOrHide
import unnamed.translationLanguage
import unnamed.withAlpha

/**
 * Text liner
 */
internal class TextLiner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    internal val textView = PBDTextView(context)
    internal val i18nTextView = PBDTextView(context)

    /**
     * The divider's color is set only by setTextColor, so that call must come before the divider
     * is drawn.
     */
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        i18nTextView.setAlpha(0.4f)
        orientation = LinearLayout.VERTICAL
        addView(
            textView,
            LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
        )
        addView(
            i18nTextView,
            LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
        )
    }

    /**
     * Update message
     */
    fun updateMessage(messageItem: MessageModel.MessageItem): Boolean {
        val message = messageItem.message
        val messageText = when {
            // A deleted message shows the placeholder and hides the translation, whatever
            // showTranslation says.
            message.isDeleted -> {
                i18nTextView.isVisible = false
                context.getString(R.string.chat_message_was_deleted)
            }

            else -> {
                if (messageItem.showTranslation) {
                    // A translation already stored on the item takes priority, and only when it is
                    // null is one looked up in the message's i18n map.
                    var prefer = messageItem.translatedText
                    if (prefer == null) {
                        val i18n = message.i18n
                        val mineLanguage = i18n["language"]
                        // Own message: show a translation other than the sender's language
                        val key = if (UserContext.isCurrentUser(message.user.id)) {
                            // For the current user's own messages, the key is the first "_text"
                            // key that differs from the user's own language key. For example, with
                            // keys en_text and es_text and language "en", es_text is chosen. When
                            // several keys qualify, the map's iteration order decides.
                            val mineKey = "${message.user.translationLanguage}_text"
                            i18n.keys.firstOrNull { item ->
                                item.endsWith("_text") && !item.contentEquals(mineKey)
                            }
                        } else
                            ChatManager.languageCode + "_text"
                        prefer = key?.let { i18n[key] }

                        // A translation identical to the original text is dropped, so the same
                        // line is not shown twice.
                        if (prefer == message.text) {
                            prefer = null
                        }
                    }
                    i18nTextView.setTextOrHide(prefer)
                } else
                    i18nTextView.isVisible = false

                message.text
            }
        }
        // The comparison runs before assigning the text. Rebinding the same text therefore returns
        // false, and the caller skips the relayout.
        val changed = textView.text.toString() != messageText
        textView.text = messageText
        // A change to empty text also returns false.
        return changed
                && messageText.isNotEmpty()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (i18nTextView.isVisible)
            // Runs after the children are drawn, so the 1dp line sits just below textView's bottom
            // edge. It spans from textView's start padding to the wider of the two lines' right
            // edges, minus textView's end padding.
            canvas.drawRect(
                textView.paddingStart.toFloat(),
                textView.bottom.toFloat(),
                max(textView.right, i18nTextView.right).toFloat() - textView.paddingEnd,
                (textView.bottom + 1.dpToPxSystem()).toFloat(),
                linePaint
            )
    }

    fun setTextColor(@ColorInt color: Int) {
        textView.setTextColor(color)
        i18nTextView.setTextColor(color)
        linePaint.color = color.withAlpha(0.4f)
    }

    fun setTextSize(textSize: Float) {
        textView.setTextSize(textSize)
        i18nTextView.setTextSize(textSize)
    }

}
