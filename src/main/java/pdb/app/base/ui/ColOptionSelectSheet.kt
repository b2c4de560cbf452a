/*
 * Shows a bottom sheet where the user picks one or several sub-options of a parcelable Option from
 * a two-column grid, with a search box that filters the grid by name. show() builds the sheet from
 * its arguments and callback, and onViewCreated fills the adapter and pre-selects the option's
 * already picked entries. onItemClick keeps the adapter's row selection and the selected list in
 * step. If any tap changed the selection, the first of onDestroyView, onDismiss or onDismissed to
 * run with a callback set passes selected to it, and each of them then clears callback so it is
 * not called twice. While the keyboard is up, the sheet is held fully expanded.
 */
package pdb.app.base.ui

import android.content.Context
import android.content.DialogInterface
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import pdb.app.base.R
import pdb.app.base.databinding.FragmentSheetColOptionSelectBinding
import pdb.app.base.wigets.OptionPickerListView.Option
import unnamed.DisplayUtils
import unnamed.Logger
import unnamed.OnItemClickListener
import unnamed.getColorCompat
import unnamed.roundCornersDp
import unnamed.roundCornersExpandHeight
import unnamed.withArgs

class ColOptionSelectSheet : BaseBottomSheetDialogFragment(false, true), OnItemClickListener,
    View.OnClickListener {

    /**
     * Set in onCreateView; onViewCreated relies on it being non-null.
     */
    private var binding: FragmentSheetColOptionSelectBinding? = null

    /**
     * Kept only in memory, not in the arguments Bundle, so a sheet rebuilt from its arguments has
     * no callback.
     */
    private var callback: ((ArrayList<Option>?) -> Unit)? = null
    /**
     * Stays null until something is picked, and is set back to null when single select clears its
     * only pick; this is the list handed to the callback.
     */
    private var selected: ArrayList<Option>? = null
    /**
     * Only set by taps, not by the pre-selection in onViewCreated, so closing the sheet without
     * tapping skips the callback.
     */
    private var changed = false

    private val adapter: OptionAdapter by lazy {
        OptionAdapter()
    }

    /**
     * Read lazily from the arguments; any value of 1 or less, including a missing 0, means single
     * select.
     */
    private val maxSelected: Int by lazy {
        requireArguments().getInt("maxSelected")
    }

    companion object {
        /**
         * The title falls back to the option's name when sequence is null, and any sheet already
         * shown under the same tag is dismissed before the new one is shown.
         */
        fun show(
            fm: FragmentManager, option: Option, sequence: CharSequence? = null,
            maxSelected: Int = 1, callback: ((ArrayList<Option>?) -> Unit)? = null
        ) {
            val existed = fm.findFragmentByTag("ColOptionSelectSheet")
            (existed as? BottomSheetDialogFragment)?.dismissAllowingStateLoss()
            val fragment = ColOptionSelectSheet()
            fragment.setCallback(callback)
            fragment.withArgs {
                putCharSequence("title", sequence)
                putParcelable("option", option)
                putInt("maxSelected", maxSelected)
            }
            fragment.show(fm, "ColOptionSelectSheet")
        }
    }

    /**
     * Overridden with an empty body, so this sheet does nothing with the padding it is given.
     */
    override fun applyBottomPadding(padding: Int) {
    }

    fun setCallback(callback: ((ArrayList<Option>?) -> Unit)?) {
        this.callback = callback
    }

    /**
     * Delivers only when a tap changed the selection, then drops the callback so the other close
     * paths do not repeat it.
     */
    override fun onDismissed() {
        if (changed) {
            callback?.invoke(selected)
        }
        callback = null
    }

    override fun onClick(v: View) {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSheetColOptionSelectBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * The callback runs before super.onDestroyView, while the view and adapter still exist.
     */
    override fun onDestroyView() {
        if (changed) {
            callback?.invoke(selected)
        }
        super.onDestroyView()
        callback = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (changed) {
            callback?.invoke(selected)
        }
        callback = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = binding!!

        binding.rvOptions.adapter = adapter
        binding.rvOptions.layoutManager = GridLayoutManager(requireContext(), 2)

        // Throws if the sheet was created without an "option" argument, as show() always supplies
        // one.
        val option: Option = requireNotNull(requireArguments().getParcelable("option"))
        binding.tvTitle.text = requireArguments().getCharSequence("title") ?: option.name()


        adapter.setOnItemClickListener(this)

        // Items are set before pre-selection because addSelected and getItem work on positions in
        // this list.
        adapter.setItems(option.subOptions() ?: emptyList())

        // Each picked option is matched by id; with sub-options [a, b, c] and picked [c], position
        // 2 is selected and selected becomes [c], holding the sub-option instance rather than the
        // picked one.
        option.pickedOption()?.forEach { pickedOption ->
            val subOptions = option.subOptions()
            if (subOptions != null) {
                // A picked option absent from the sub-options gives -1 and is skipped.
                val position = subOptions.indexOfFirst { it.id() == pickedOption.id() }
                if (position < 0) return@forEach
                adapter.addSelected(position)
                if (selected == null) {
                    selected = arrayListOf()
                }
                selected?.add(adapter.getItem(position) as Option)
            }
        }

        binding.root.roundCornersExpandHeight(DisplayUtils.dpToPx(16, requireContext()))
        binding.etSearch.roundCornersDp(18)

        // keeps only the latest search text
        val searchFeed = MutableSharedFlow<CharSequence?>(1, 1, BufferOverflow.DROP_OLDEST)
        // With one replay slot, one extra buffer slot and DROP_OLDEST, tryEmit never fails, so
        // fast typing only replaces a pending query.
        binding.etSearch.doAfterTextChanged { searchFeed.tryEmit(it) }
        // Runs on the view's lifecycle scope, so the collection stops when the view is destroyed;
        // an empty query shows all sub-options, and any other query matches names
        // case-insensitively, so "ab" matches "Cab".
        viewLifecycleOwner.lifecycleScope.launch {
            searchFeed.map {
                if (it.isNullOrEmpty()) {
                    option.subOptions()
                } else {
                    option.subOptions()?.filter { sub -> sub.name().contains(it, true) }
                }
            }.catch { e ->
                Logger.error("ColOptionSelectSheet", e)
            }.collect { items ->
                adapter.setItems(items ?: emptyList())
            }
        }

        (requireActivity() as BaseActivity).keyboardHeight.observe(viewLifecycleOwner) {
            // With the keyboard up, dragging is turned off and an expanded offset of 0 lets the
            // sheet reach the top; once the keyboard height returns to 0, dragging comes back and
            // the sheet drops to half height.
            if (it > 0) {
                behavior?.isDraggable = false
                behavior?.expandedOffset = 0
                behavior?.state = BottomSheetBehavior.STATE_EXPANDED
            } else {
                behavior?.isDraggable = true
                behavior?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
            }
        }
    }

    class OptionAdapter : BaseAdapter<Option>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            OptionViewHolder(OptionView(parent.context), this)

        /**
         * Rows are keyed by the option's id.
         */
        override fun getItemKey(position: Int): String {
            val item = getItem(position) as Option
            return item.id()
        }

    }

    /**
     * The adapter argument and this.adapter are used side by side here: selection calls go to the
     * one passed in, and item lookups go to this sheet's own adapter.
     */
    override fun onItemClick(adapter: BaseAdapter<*>, view: View, position: Int) {
        if (maxSelected <= 1) {
            // When selectExclusive returns false, removeSelected is tried on the same row; if that
            // succeeds, the selection is emptied and selected becomes null.
            if (adapter.selectExclusive(position)) {
                // for single select, change the selection before callback.
                changed = true
                if (selected == null) {
                    selected = arrayListOf()
                }
                selected?.clear()
                selected?.add(this.adapter.getItem(position) as Option)
            } else if (adapter.removeSelected(position)) {
                selected = null
                changed = true
            }
        } else {
            // In multi-select mode every tap counts as a change, and tapping a selected row
            // removes its option from selected by id.
            val picked = this.adapter.getItem(position) as Option
            changed = true
            if (adapter.isSelected(position)) {
                adapter.removeSelected(position)
                selected?.removeIf {
                    picked.id() == it.id()
                }
            } else {
                adapter.addSelected(position)
                if (selected == null) {
                    selected = arrayListOf()
                }
                selected?.add(picked)
                // Once over the limit, the most recently added option is removed and its adapter
                // row unselected; with maxSelected 2 and a third tap, that row is the one just tapped.
                if ((selected?.size ?: 0) > maxSelected) {
                    // Turns the dropped option back into an adapter position by matching its id in
                    // a copy of the current items; takeIf drops the -1 that comes back when the
                    // option is not among them, such as when a search filter hides it.
                    val removed = selected?.removeLastOrNull()
                        ?.let { removed ->
                            adapter.getItemsCopy().indexOfFirst { (it as? Option)?.id() == removed.id() }
                        }?.takeIf {
                            it >= 0
                        }
                    removed?.let {
                        adapter.removeSelected(it)
                    }
                }
            }
        }
        // Only single select closes on a tap; multi-select reports when the user closes the sheet.
        if (maxSelected <= 1) dismiss()
    }

    /**
     * A grid cell that inflates the option layout into itself and draws a check icon to the left
     * of the text while checked.
     */
    class OptionView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = -1
    ) : FrameLayout(context, attrs, defStyleAttr) {

        val textView: AppCompatTextView = LayoutInflater.from(context)
            .inflate(R.layout.view_vote_option, this, true)
            .findViewById<AppCompatTextView>(R.id.tvOption)!!

        private var checked = false
        private var checkIcon: Drawable? = null
        /**
         * The gap in pixels between the check icon and the text.
         */
        private val iconMargin = DisplayUtils.dpToPxRounded(4, context)

        init {
            val padding = DisplayUtils.dpToPxRounded(10, context)
            textView.textSize = 16f
            setPadding(paddingLeft, padding, paddingRight, padding)
            roundCornersDp(4)
        }

        /**
         * The icon is drawn after the children so it appears above them; with the text at left 60,
         * a 24 px icon and a 4 px margin, the icon's left edge is 32, and in a 48 px tall view its
         * top is 12, which centres it vertically.
         */
        override fun dispatchDraw(canvas: Canvas) {
            super.dispatchDraw(canvas)
            if (checked) {
                val checkIcon = this.checkIcon
                if (checkIcon != null) {
                    val left = textView.left - checkIcon.intrinsicWidth - iconMargin
                    val top = (height - checkIcon.intrinsicHeight) / 2

                    checkIcon.bounds.set(
                        left,
                        top,
                        left + checkIcon.intrinsicWidth,
                        top + checkIcon.intrinsicHeight
                    )
                    checkIcon.draw(canvas)
                }
            }
        }

        /**
         * The drawable is loaded the first time the state flips, and the view is redrawn only when
         * the state actually changes.
         */
        fun setChecked(value: Boolean) {
            val old = checked
            checked = value
            if (old != checked) {
                if (checkIcon == null) {
                    checkIcon = AppCompatResources.getDrawable(context, R.drawable.ic_chekced)
                }
                invalidate()
            }
        }

    }

    class OptionViewHolder(
        val optionView: OptionView, val adapter: OptionAdapter
    ) : BaseViewHolder<Option>(optionView, adapter) {

        init {
            attachClickListener(optionView)

            // Cells fill their grid column, with 6dp of space on each side and 8dp below.
            optionView.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            ).apply {
                marginStart = DisplayUtils.dpToPxRounded(6, itemContext)
                marginEnd = marginStart
                bottomMargin = DisplayUtils.dpToPxRounded(8, itemContext)
            }
        }

        override fun bindData(item: Option, position: Int) {
            bindOption(item, position)
        }

        /**
         * The checked state is read from the adapter by position, so a row only shows a new
         * selection once it is bound again.
         */
        fun bindOption(item: Option, position: Int) {
            val checked = adapter.isSelected(position)
            val textView = optionView.textView
            textView.text = item.name()
            if (checked) {
                optionView.setChecked(true)
                optionView.setBackgroundResource(R.color.pbdgreen_04)
                textView.setTextColor(getColorCompat(this.itemContext, R.color.solid_white_98))
            } else {
                optionView.setChecked(false)
                optionView.setBackgroundResource(R.color.bg_03)
                textView.setTextColor(getColorCompat(this.itemContext, R.color.gray_03))
            }
        }
    }
}
