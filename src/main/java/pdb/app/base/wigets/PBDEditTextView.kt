/*
 * An edit text that accepts images committed by the keyboard and passes their content and link
 * URIs to onInputImageReceived. It also uses a software layer on older API levels, shares
 * PBDTextView's spannable factory and opts out of autofill on Android 10 and later.
 */
package pdb.app.base.wigets

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.inputmethod.EditorInfoCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat

open class PBDEditTextView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attributeSet, style) {

    init {
        // Applies through API 27; later levels keep the default layer.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
        setSpannableFactory(PBDTextView.spannableFactory)
    }

    var onInputImageReceived: ((Uri, Uri?) -> Unit)? = null

    /**
     * Lets the keyboard commit image content (jpeg/png/gif/webp) to this view.
     */
    override fun onCreateInputConnection(editorInfo: EditorInfo): InputConnection? {
        // Without a base connection there is no wrapper and no image support.
        val ic = super.onCreateInputConnection(editorInfo) ?: return null
        EditorInfoCompat.setContentMimeTypes(
            editorInfo, arrayOf(
                "image/jpeg", "image/png",
                "image/gif", "image/webp"
            )
        )
        return InputConnectionCompat.createWrapper(ic, editorInfo) { inputContentInfo, flags, _ ->
            if ((flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
                try {
                    inputContentInfo.requestPermission()
                } catch (e: Exception) {
                    return@createWrapper false
                }
            }

            // Without a listener the commit is rejected with false. Returning true tells the
            // keyboard the content was taken.
            onInputImageReceived?.let {
                it(inputContentInfo.contentUri, inputContentInfo.linkUri)
            } ?: return@createWrapper false

            return@createWrapper true
        }
    }

    override fun getAutofillType(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // AUTOFILL_TYPE_NONE tells the system this field offers no autofill value.
            AUTOFILL_TYPE_NONE
        } else {
            super.getAutofillType()
        }
    }

}
