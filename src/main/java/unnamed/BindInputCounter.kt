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
