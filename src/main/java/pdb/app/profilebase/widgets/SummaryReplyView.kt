/*
 * Fills a rounded, padded vertical container with one text row per reply. When more replies exist
 * than were passed in, it adds a trailing green "view all" row with an arrow icon. bindReplies
 * fills rows by index: it reuses current children first, then pooled views, then fresh rows from
 * createReplyView. It then releases any surplus children to the pool and removes them. Each row's
 * text comes from buildReplyText, which joins the author, optional OP badge and AI label, optional
 * reply target and the content. The OP badge is ReplyBadgeStyle, a replacement span that paints
 * bold text on a rounded rectangle.
 */
package pdb.app.profilebase.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.text.SpannedString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.LineHeightSpan
import android.text.style.ReplacementSpan
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.text.inSpans
import androidx.core.util.Pools

import pdb.app.base.R
import pdb.app.base.ui.spans.UserRouterSpan
import pdb.app.base.wigets.PBDTextView
import pdb.app.profilebase.comment.appendAiLabel
import pdb.app.repo.community.CommunityPost

import unnamed.AiAuthor
import unnamed.AwardablePost
import unnamed.DisplayUtils
import unnamed.IconSpan
import unnamed.getColorCompat
import unnamed.roundCornersDp

/**
 * Vertical list of reply rows shown under a comment, optionally followed by a
 * "view all replies" row. Rows are reused from existing children or from [viewPools].
 */
class SummaryReplyView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = -1
) : LinearLayout(context, attributeSet, style) {

    /**
     * Row taps are forwarded to the container's own performClick, so whatever click listener is
     * set on this view handles a tap on any row.
     */
    private val clickListener = OnClickListener { performClick() }

    /** Optional pool that reply rows are taken from and released to. */
    var viewPools: Pools.SimplePool<TextView>? = null

    /**
     * Top padding is zero because every row carries an 8dp top margin, which spaces the first row
     * from the edge.
     */
    init {
        orientation = VERTICAL
        roundCornersDp(4)
        DisplayUtils.dpToPxRounded(8, context).also {
            setPadding(it, 0, it, it)
        }
        setBackgroundResource(R.color.bg_03)
    }

    /**
     * Creates a new row and appends it to this view.
     */
    fun createReplyView(): PBDTextView {
        // Links inside the row need LinkMovementMethod to receive touches; long text is cut to
        // three lines with an ellipsis.
        return PBDTextView(context).apply {
            textSize = 14f
            maxLines = 3
            resolveClickSpan = true
            setTextColor(context.getColorCompat(R.color.gray_02))
            ellipsize = TextUtils.TruncateAt.END
            movementMethod = LinkMovementMethod.getInstance()
            setOnClickListener(clickListener)
            addView(this, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                topMargin = DisplayUtils.dpToPxRounded(8, context)
            })
        }
    }

    /**
     * Rows are matched to replies by child index, so after the loop children 0 to n-1 hold the n
     * replies. Existing children are cast to PBDTextView, so every child kept between binds must
     * be one.
     */
    fun bindReplies(replies: List<AwardablePost>?, replyCount: Int, opUid: String?, replyToId: String?) {
        // Reuse existing children first, then pooled views, and create new rows only when
        // neither is available.
        replies?.forEachIndexed { index, reply ->
            val view = if (index < childCount) {
                getChildAt(index) as PBDTextView
            } else {
                // A pooled view only gets its layout params here; its text styling is whatever it
                // carried when it was released.
                viewPools?.acquire()?.also {
                    addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                        topMargin = DisplayUtils.dpToPxRounded(8, it.context)
                    })
                }
                    ?: createReplyView()
            }
            // Set again on every bind so reused and pooled rows also forward taps to the
            // container.
            view.setOnClickListener(clickListener)
            view.text = buildReplyText(reply, opUid, replyToId)
        }

        // visibleRows counts the children that stay. The range test is true only for 1 <=
        // replies.size < replyCount. For example, 2 replies with replyCount 5 puts the "view all"
        // row at index 2 and leaves visibleRows at 3. With 5 of 5, or with no replies, no such row
        // is added.
        var visibleRows = replies?.size ?: 0
        if (visibleRows in 1 until replyCount) {
            val replyTextColor = context.getColorCompat(R.color.pbdgreen_04)

            // The "view all" row follows the reply rows.
            val cta = getChildAt(visibleRows++) as? PBDTextView ?: createReplyView()

            // The arrow is drawn by an IconSpan over a single space placeholder, tinted with the
            // same green as the label.
            val builder = PBDTextView.SpanBuilder {}
            builder.inSpans(ForegroundColorSpan(replyTextColor)) {
                append(context.getString(pdb.app.wording.R.string.view_all_x_replies, replyCount))
            }
            builder.append(" ")
            builder.inSpans(IconSpan(context, pdb.app.base.R.drawable.ic_arrow_text_small, tintColor = replyTextColor)) {
                append(" ")
            }
            cta.text = SpannedString(builder)
        }
        // Surplus children are released to the pool before removal, while their indexes can still
        // be read. For example, 4 old children and 2 new replies without a "view all" row release
        // and remove indexes 2 and 3.
        val extraChildren = childCount - visibleRows
        if (extraChildren > 0) {
            for (i in visibleRows until childCount) {
                viewPools?.release(getChildAt(i) as TextView)
            }
            removeViews(visibleRows, extraChildren)
        }
        // Hide the container when there are no replies.
        visibility = if (replies.isNullOrEmpty()) GONE else VISIBLE
    }

    /**
     * Badge span for the OP label: it reports its own width to the layout and paints bold text on
     * a rounded rectangle, padded by paddingHorizontal and paddingVertical.
     */
    class ReplyBadgeStyle(
        private val textColor: Int,
        private val backgroundColor: Int,
        private val paddingHorizontal: Int = 16,
        private val paddingVertical: Int = 0,
        private val textSize: Float,
        private val cornerRadius: Float = 0f,
        /**
         * When enabled, the badge is drawn half the font spacing higher.
         */
        private val adjustForFontSpacing: Boolean = false,
    ) : ReplacementSpan(), LineHeightSpan {

        /**
         * Width is the bold label at textSize plus padding on both sides, truncated to an integer;
         * for example, 20.6px of text with 3px padding gives 26. fm is left untouched, so the line
         * height does not change.
         */
        override fun getSize(
            paint: Paint,
            text: CharSequence?,
            start: Int,
            end: Int,
            fm: Paint.FontMetricsInt?
        ): Int {
            paint.textSize = textSize
            paint.typeface = Typeface.DEFAULT_BOLD
            return (paddingHorizontal + paint.measureText(text, start, end) + paddingHorizontal).toInt()
        }

        override fun draw(
            canvas: Canvas,
            text: CharSequence,
            start: Int,
            end: Int,
            x: Float,
            top: Int,
            y: Int,
            bottom: Int,
            paint: Paint
        ) {
            paint.color = textColor
            // textW is measured with the paint as passed in, before the badge size and bold face
            // are set. Half the difference to the badge-font width centers the label; for example,
            // 24px against 16px gives an offset of 4px.
            val textW = paint.measureText(text, start, end)
            paint.textSize = textSize
            paint.typeface = Typeface.DEFAULT_BOLD
            val textWOffset = (textW - paint.measureText(text, start, end)) / 2

            paint.color = textColor
            // With adjustForFontSpacing the baseline moves up by half of paint.fontSpacing, and
            // the rectangle follows it.
            val adjustedY = y.toFloat() - if (adjustForFontSpacing) {
                paint.fontSpacing / 2
            } else {
                0f
            }
            // Vertically, the rectangle spans ascent to descent around the baseline, plus
            // paddingVertical on each side. Its width is textW plus both horizontal paddings.
            val rect = RectF(
                x,
                adjustedY + paint.ascent() - paddingVertical,
                x + textW + paddingHorizontal * 2,
                adjustedY + paint.descent() + paddingVertical
            )
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
            // The rectangle is filled first, then the paint color is switched before the label is
            // drawn over it.
            paint.color = backgroundColor
            canvas.drawText(text, start, end, x + paddingHorizontal + textWOffset, adjustedY, paint)
        }

        /**
         * Both measure and draw state get the badge textSize, so the metrics the layout sees match
         * the badge font size.
         */
        override fun updateMeasureState(p: TextPaint) {
            super.updateMeasureState(p)
            p.textSize = textSize
        }

        override fun updateDrawState(paint: TextPaint?) {
            super.updateDrawState(paint)
            paint?.textSize = textSize
        }

        /**
         * Implemented so the span is also a LineHeightSpan, but the line's font metrics are left
         * as they are.
         */
        override fun chooseHeight(
            text: CharSequence?,
            start: Int,
            end: Int,
            spanstartv: Int,
            v: Int,
            fm: Paint.FontMetricsInt?
        ) {
            // no-op
        }
    }

    /**
     * Builds the text of a reply row: author with optional OP badge, optional reply target,
     * then the reply content.
     */
    fun buildReplyText(
        reply: AwardablePost,
        opUid: String?,
        replyToId: String?
    ): SpannedString {
        // Example result: "alice OP [arrow] bob: " followed by the photo placeholder, if any, and
        // then the content.
        val builder = PBDTextView.SpanBuilder {}
        with(builder) {
            // The author span also covers the AI label and the OP badge.
            inSpans(UserRouterSpan(reply.authorUserId().orEmpty(), context.getColorCompat(R.color.pbdgreen_04))) {
                // A null author id becomes an empty string for the router span. The author name,
                // AI label and OP badge all sit inside this span.
                append(reply.authorUsername())

                if (reply.author() is AiAuthor) {
                    appendAiLabel(context)
                }

                // The badge is shown only when opUid is non-empty and equals the author id, so a
                // null or empty opUid never marks anyone.
                if (!opUid.isNullOrEmpty() && opUid == reply.authorUserId()) {
                    append(" ")
                    // Badge arguments, converted to pixels: 3dp horizontal and 1dp vertical
                    // padding, 8sp text and a 24dp corner radius.
                    inSpans(ReplyBadgeStyle(context.getColorCompat(R.color.gray_06),
                                            context.getColorCompat(R.color.gray_02),
                                            DisplayUtils.dpToPxRounded(3, context),
                                            DisplayUtils.dpToPxRounded(1, context),
                                            DisplayUtils.spToPx(8f, context),
                                            DisplayUtils.dpToPx(24, context))) {
                        append("OP")
                    }
                }
            }

            // The reply target is shown only when a reply username exists and referId differs from
            // replyToId.
            if (!reply.replyUsername().isNullOrEmpty() && reply.referId() != replyToId) {
                append(" ")
                inSpans(IconSpan(context, R.drawable.ic_indicator_arrow_right)) {
                    append(" ")
                }

                append(" ")
                inSpans(UserRouterSpan(reply.replyUserId() ?: "",
                                       context.getColorCompat(R.color.pbdgreen_04))) {
                    append(reply.replyUsername())
                }

                // Same OP test as for the author, applied to the reply target's id.
                if (!opUid.isNullOrEmpty() && opUid == reply.replyUserId()) {
                    append(" ")
                    inSpans(ReplyBadgeStyle(context.getColorCompat(R.color.gray_06),
                                            context.getColorCompat(R.color.gray_02),
                                            DisplayUtils.dpToPxRounded(3, context),
                                            DisplayUtils.dpToPxRounded(1, context),
                                            DisplayUtils.spToPx(8f, context),
                                            DisplayUtils.dpToPx(24, context))) {
                        append("OP")
                    }
                }

                // Unlike the author's label, this AI label is appended after the target's router
                // span, outside it.
                if (reply.replyToAuthor() is AiAuthor) {
                    appendAiLabel(context)
                }
            }

            append(": ")
            // A reply that is not a CommunityPost yields null here, and a null or empty image list
            // adds no placeholder.
            val commentPost = reply as? CommunityPost
            if (!commentPost?.postImages().isNullOrEmpty()) {
                append(context.getString(pdb.app.wording.R.string.post_reply_photo_holder))
            }

            append(reply.content())
        }
        // SpannedString copies the builder's text and spans into an immutable result.
        return SpannedString(builder)
    }
}
