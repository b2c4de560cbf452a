/*
 * Builds a vertical panel with a close button row above a horizontal strip of color swatches, and
 * reports which swatch the user picks. Colors enter through setColors into ColorsAdapter; each
 * ColorViewHolder binds a ColorItemView that paints the fill and a ring, and shows a selection
 * frame when the adapter reports its position selected. A tap goes through the adapter's item
 * click listener, which selects the swatch and then calls onColorClicked. selectPosition and
 * selectColorLabel drive the same selection from code and also scroll the strip. The close button
 * only forwards to onCloseClick.
 */
package pdb.app.user.irl.editor.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import pdb.app.base.R as BaseR
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.base.ui.PDBImageView
import pdb.app.user.R

import unnamed.ColorOption
import unnamed.PagerInterface
import unnamed.StickerColor
import unnamed.cpuFirst
import unnamed.dpToPxRounded as dpToPx
import unnamed.dpToPxSystem
import unnamed.getColorCompat
import unnamed.roundCornersDefault
import unnamed.toColorStateList

class StylePickerPanel @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = 0
) : LinearLayout(context, attributeSet, style) {
    /**
     * One adapter is shared by the strip and the selection methods, so selections from code and
     * from taps read and change the same adapter state.
     */
    private val colorsAdapter = ColorsAdapter()
    private val colorList: RecyclerView
    /**
     * Receives the tapped option only after a tap is accepted; selectPosition and selectColorLabel
     * never call it.
     */
    var onColorClicked: ((color: ColorOption) -> Unit)? = null
    var onCloseClick: (() -> Unit)? = null

    fun setColors(colors: List<ColorOption>) {
        colorsAdapter.setItems(colors)
    }

    /**
     * Selects through the adapter and scrolls the strip so the item is on screen, without
     * notifying onColorClicked.
     */
    fun selectPosition(position: Int) {
        colorsAdapter.selectExclusive(position)
        colorList.scrollToPosition(position)
    }

    /**
     * Uses the first option whose colorLabel matches, so with duplicate labels the earliest index
     * wins. indexOfFirst gives -1 when none matches; takeIf drops that, and the selection and
     * scroll stay unchanged.
     */
    fun selectColorLabel(label: StickerColor) {
        colorsAdapter.getItemsCopy().indexOfFirst { it.colorLabel == label }.takeIf { it >= 0 }?.let {
            selectPosition(it)
        }
    }

    init {
        orientation = VERTICAL
        setPadding(paddingLeft, paddingTop, paddingRight, 24.dpToPx())
        // The 24dp side inset matches the strip's 24dp start padding below it.
        val closeLayout = FrameLayout(context).apply {
            setPadding(
                24.dpToPx(),
                16.dpToPx(),
                24.dpToPx(),
                paddingBottom
            )
            minimumHeight = 38.dpToPx()
        }
        val closeView = PDBImageView(context).apply {
            setImageResource(BaseR.drawable.ic_close_24)
            roundCornersDefault()
            4.dpToPx().let { padding ->
                setPadding(padding, padding, padding, padding)
            }
            imageTintList = context.getColorCompat(BaseR.color.gray_03).toColorStateList()
            setBackgroundResource(BaseR.color.bg_03)
            setOnClickListener { onCloseClick?.invoke() }
        }
        // A fixed 30dp square; END gravity pins it to the trailing side of the row.
        val closeLp = FrameLayout.LayoutParams(
            30.dpToPx(),
            30.dpToPx()
        ).apply {
            gravity = Gravity.END
        }
        closeLayout.addView(closeView, closeLp)
        addView(closeLayout, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ))
        colorList = RecyclerView(context).apply {
            id = R.id.tvColors
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            setPadding(
                24.dpToPx(),
                24.dpToPx(),
                paddingRight,
                paddingBottom
            )
            // With clipping off, swatches scroll through the 24dp start padding instead of being
            // cut off at its edge.
            clipToPadding = false
        }
        addView(
            colorList,
            LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = 8.dpToPx()
            }
        )
        colorList.adapter = colorsAdapter
        colorsAdapter.setOnItemClickListener(object : PagerInterface {
            override fun onItemClick(adapter: BaseAdapter<*>, view: View, position: Int) {
                // The listener fires only when selectExclusive reports true, so the callback runs only
                // when that call accepts the position.
                if (colorsAdapter.selectExclusive(position)) {
                    onColorClicked?.invoke(colorsAdapter.getItem(position))
                }
            }
        })

    }

    class ColorsAdapter : BaseAdapter<ColorOption>() {
        class ColorViewHolder(
            private val colorItemView: ColorItemView,
            private val adapter: ColorsAdapter
        ) : BaseViewHolder<ColorOption>(colorItemView, adapter) {

            init {
                colorItemView.layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    marginEnd = 8.dpToPx()
                }
                attachClickListener(colorItemView)
            }

            /**
             * Payloads are ignored. Every bind resets both the colors and the border, so a rebind
             * after the selection moves still refreshes the frame.
             */
            override fun bindDataWithPayloads(
                data: ColorOption,
                position: Int,
                payloads: MutableList<Any>?
            ) {
                colorItemView.updateColors(data.color, data.borderColor)
                colorItemView.borderVisible = adapter.isSelected(position)
            }
        }

        /**
         * Two stacked children. borderView is added first, so it draws underneath and holds the
         * selection frame. colorView sits on top as a round swatch, filled through its tinted
         * white background and ringed with a stroke in the border color.
         */
        class ColorItemView @JvmOverloads constructor(
            context: Context,
            attributeSet: AttributeSet? = null,
            style: Int = 0
        ) : FrameLayout(context, attributeSet, style) {
            private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            private val colorView: View
            private val borderView: View
            /**
             * Uses INVISIBLE rather than GONE, so the frame keeps its space and the item's size
             * does not change when the selection moves.
             */
            var borderVisible = false
                set(value) {
                    field = value
                    borderView.visibility = if (value) VISIBLE else INVISIBLE
                }
            /**
             * The fill goes through the background tint, but the ring color lives in paint, which
             * only onDraw reads; the explicit invalidate makes the ring redraw.
             */
            fun updateColors(color: Int, borderColor: Int) {
                colorView.backgroundTintList = ColorStateList.valueOf(color)
                paint.color = borderColor
                colorView.invalidate()
            }
            init {
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = 2.dpToPxSystem()
                borderView = View(context)
                colorView = object : View(context) {
                    private val strokeWidth = 2.dpToPxSystem()
                    // Half the stroke width, so the ring stays inside the view bounds
                    private val inset = strokeWidth / 2

                    override fun onDraw(canvas: Canvas) {
                        super.onDraw(canvas)
                        canvas.drawCircle(
                            width / 2f,
                            height / 2f,
                            width / 2f - inset,
                            paint
                        )
                    }
                }
                (52 * cpuFirst / 375).let { size ->
                    addView(borderView, LayoutParams(
                        size,
                        size
                    ))
                }
                // The swatch below (40 * cpuFirst / 375) sits centered inside the frame above (52
                // * cpuFirst / 375), and the frame sets the item size because this view wraps its
                // largest child. For example, with cpuFirst at 375 these are 52 and 40, leaving a
                // 6 px gap around the swatch; at 750 they are 104 and 80.
                colorView.roundCornersDefault()
                (40 * cpuFirst / 375).let { size ->
                    addView(colorView, LayoutParams(
                        size,
                        size
                    ).apply {
                        gravity = Gravity.CENTER
                    })
                }
                // White base that the tint from updateColors recolors; onDraw draws the ring over
                // it.
                colorView.background = ColorDrawable(Color.WHITE)
                borderView.setBackgroundResource(R.drawable.irl_color_border)
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseViewHolder<ColorOption> {
            // Each holder gets a new ColorItemView, and viewType is ignored, so every item uses
            // the same view.
            val colorItemView = ColorItemView(getContext())
            return ColorViewHolder(colorItemView, this)
        }

        /**
         * The key is the color int as text, so Color.WHITE gives "-1", and options that share a
         * color get the same key.
         */
        override fun getItemKey(position: Int): String {
            return getItem(position).color.toString()
        }
    }
}
