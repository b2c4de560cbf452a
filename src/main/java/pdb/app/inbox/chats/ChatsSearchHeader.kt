/*
 * Builds a chat search header from an inflated layout holding a search input, a cancel button and
 * a two-option filter group, all wired by setup. The input starts disabled. Tapping it enables
 * typing and shows the cancel button and filters, and cancel reverses this and calls onCancel.
 * Every search goes to onSearch with the query, whether the message filter is checked, and a flag
 * that is true for submits and filter changes and false for live typing.
 */
package pdb.app.inbox.chats

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import pdb.app.base.R.color
import pdb.app.base.wigets.SearchInput
import pdb.app.inbox.R
import pdb.app.inbox.databinding.ViewInboxChatsHeaderBinding
import pdb.app.wording.R.string
import unnamed.KeyboardUtils
import unnamed.findActivity
import unnamed.getColorCompat
import unnamed.roundCornersDp
import unnamed.showImeDelayed

class ChatsSearchHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * The layout is inflated with attachToRoot false and then added in init with full width and
     * wrapped height.
     */
    private val binding = ViewInboxChatsHeaderBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setup(
        onSearch: (String, Boolean, Boolean) -> Unit,
        onCancel: () -> Unit,
        onSearchButtonClicked: (() -> Unit)?
    ) {
        setOnApplyWindowInsetsListener { _, insets ->
            // Bypass the default inset handling
            insets
        }

        binding.run {
            // The checked state is added before the empty state set because the empty set matches
            // any state, and StateListDrawable uses the first match. Reversed, the checked green
            // would never show.
            cbFilterMessage.background = StateListDrawable().apply {
                addState(
                    intArrayOf(android.R.attr.state_checked),
                    ColorDrawable(context.getColorCompat(color.pbdgreen_01))
                )
                addState(
                    intArrayOf(),
                    ColorDrawable(context.getColorCompat(color.bg_03))
                )
            }

            cbFilterChannel.background = StateListDrawable().apply {
                addState(
                    intArrayOf(android.R.attr.state_checked),
                    ColorDrawable(context.getColorCompat(color.pbdgreen_01))
                )
                addState(
                    intArrayOf(),
                    ColorDrawable(context.getColorCompat(color.bg_03))
                )
            }

            // The channel option is preselected, so the onlyMsg flag starts false. This runs
            // before the listener is set, so it triggers no search.
            searchFilterGroup.check(R.id.cbFilterChannel)
            searchFilterGroup.setOnCheckedChangeListener { group, checkedId ->
                if (searchInput.tvCancel?.isVisible == true) {
                    onSearch(searchInput.inputText.trim(), cbFilterMessage.isChecked, true)
                }
            }

            cbFilterChannel.roundCornersDp(8)
            cbFilterMessage.roundCornersDp(8)
            val btn = searchInput.obtainCancelView(context.getString(string.common_cancel))
            btn.isVisible = false
            // The button is hidden before setText(""), so the text watcher's visibility check
            // fails and clearing the text emits no search.
            btn.setOnClickListener {
                KeyboardUtils.closeSoftKeyboard(context.findActivity())
                searchInput.disableInput = true
                btn.isVisible = false
                searchFilterGroup.isVisible = false
                searchInput.setText("")
                onCancel()
            }

            // The text is cleared while the button is still hidden, so this reset also emits no
            // empty search. The keyboard is shown only when a lifecycle owner is found.
            searchInput.setOnClickListener {
                searchInput.disableInput = false
                searchInput.setText("")
                btn.isVisible = true
                searchInput.findViewTreeLifecycleOwner()?.let { owner ->
                    searchInput.editText.showImeDelayed(owner.lifecycleScope)
                }
                searchFilterGroup.isVisible = true
                onSearchButtonClicked?.invoke()
            }
            searchInput.searchStartedListener = object : SearchInput.SearchStartedListener {
                override fun onSearchStarted(query: String) {
                    val onlyMsg = binding.cbFilterMessage.isChecked
                    KeyboardUtils.closeSoftKeyboard(context.findActivity())
                    // Empty queries are dropped here. The key listener below forwards its text
                    // without that check.
                    if (query.isNotEmpty()) {
                        onSearch(query, onlyMsg, true)
                    }
                }
            }
            searchInput.setupKeyListener {
                val onlyMsg = binding.cbFilterMessage.isChecked
                KeyboardUtils.closeSoftKeyboard(context.findActivity())
                onSearch(it, onlyMsg, true)
            }
            // Live typing reports only while the cancel button is visible, and it sends trimmed
            // text with the flag false.
            searchInput.textWatcher = {
                if (btn.isVisible && it != null) {
                    val onlyMsg = binding.cbFilterMessage.isChecked
                    onSearch(it.toString().trim(), onlyMsg, false)
                }
            }
            searchInput.disableInput = true
            searchInput.editText.hint = context.getString(string.common_search_with_dot)
        }
    }
}
