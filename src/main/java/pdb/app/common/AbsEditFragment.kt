/*
 * Base for single-field edit screens. It adds a top bar confirm button whose enabled state follows
 * the text field, an input counter on a title, and bottom padding that follows the soft keyboard.
 * Subclasses call setupAppTopBar, and optionally bindTitle, once their views exist. Clicks on the
 * top bar and the root view reach the subclass through onClick.
 */
package pdb.app.common

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.View.OnClickListener
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.LayoutRes
import pdb.app.base.wigets.AppTopBar
import pdb.app.base.wigets.LoadingTextView
import pdb.app.wording.R
import unnamed.bindInputCounter
import unnamed.getChildAtOrNull

abstract class AbsEditFragment<T : UserViewModel>(
    @LayoutRes layoutResId: Int,
    vm: Class<T>,
    activityModel: Boolean
) : BaseUserFragment<T>(layoutResId, vm, activityModel), OnClickListener {

    private var confirmButton: View? = null
    private var paddingTarget: View? = null
    private var titleView: TextView? = null

    /**
     * Read on every text change, so setting it before the user types lets a blank field still
     * enable confirm.
     */
    var allowEmpty = false
    private var inputLimit: Int = Int.MAX_VALUE

    override fun onKeyboardChanged(height: Int, visible: Boolean) {
        super.onKeyboardChanged(height, visible)
        // Only the bottom padding changes, and it is set to the keyboard height so content stays
        // above the keyboard. Before onViewCreated there is no target and nothing happens.
        paddingTarget?.setPadding(paddingTarget!!.paddingLeft, paddingTarget!!.paddingTop, paddingTarget!!.paddingRight, height)
    }

    fun bindTitle(textView: TextView, editText: EditText, limit: Int) {
        inputLimit = limit
        titleView = textView
        textView.bindInputCounter(editText, limit)
    }

    fun setupAppTopBar(
        appTopBar: AppTopBar, editText: EditText, confirmText: String = getString(R.string.common_confirm),
        canConfirm: (() -> Boolean)? = null
    ): LoadingTextView {
        appTopBar.setClickListener(this)
        val button = appTopBar.addLoadingTextButton(pdb.app.base.R.id.appTopBarConfirm, confirmText).apply {
            // The button starts disabled and dimmed until the first text change.
            isEnabled = false
            alpha = 0.3f
        }
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) =
                updateConfirmEnabled((canConfirm?.invoke() ?: true) && (allowEmpty || !s.isNullOrBlank()))
        })
        confirmButton = button
        return button
    }

    fun updateConfirmEnabled(enabled: Boolean) {
        confirmButton?.run {
            isEnabled = enabled
            // Uses the same 0.3 alpha as the initial state. Before setupAppTopBar there is no
            // button, so the call does nothing.
            alpha = if (isEnabled) 1f else 0.3f
        } ?: return
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The keyboard padding goes on the state layout's first child, or on the state layout
        // itself when it has no children. It is set before super.onViewCreated runs.
        paddingTarget = stateLayout.getChildAtOrNull(0) ?: stateLayout
        super.onViewCreated(view, savedInstanceState)
        view.setOnClickListener(this)
    }
}
