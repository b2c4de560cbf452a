package unnamed

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView

/**
 * Counts the characters of [editText] in this view as "count/limit" and keeps the input within
 * [limit] characters.
 */
fun TextView.bindInputCounter(editText: EditText, limit: Int) {
    editText.filters = editText.filters.filterNot { it is InputFilter.LengthFilter }.toTypedArray() +
        InputFilter.LengthFilter(limit)
    val show = { length: Int -> text = "$length/$limit" }
    show(editText.length())
    editText.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) = show(s?.length ?: 0)
    })
}

/**
 * Keeps the input of [editText] within [limit] characters and shows "count/limit" in this view
 * once no more than [threshold] characters are left (hidden before); [onLengthChanged] gets the
 * length after each change.
 */
fun TextView.bindLengthHint(
    editText: EditText,
    limit: Int,
    threshold: Int = limit,
    onLengthChanged: (Int) -> Unit = {},
) {
    editText.filters = editText.filters.filterNot { it is InputFilter.LengthFilter }.toTypedArray() +
        InputFilter.LengthFilter(limit)
    val show = { length: Int ->
        text = "$length/$limit"
        visibility = if (limit - length <= threshold) android.view.View.VISIBLE else android.view.View.GONE
        onLengthChanged(length)
    }
    show(editText.length())
    editText.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) = show(s?.length ?: 0)
    })
}
