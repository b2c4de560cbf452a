// Stand-in for the jsbridge library (com.smallbuer.jsbridge, which no registry serves): a page's
// request to pick files (an <input type="file">).
package com.smallbuer.jsbridge.core

import android.app.Activity
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient

class FileChooserCall(
    val filePathCallback: ValueCallback<Array<Uri>>?,
    val params: WebChromeClient.FileChooserParams?,
) {
    /** Opens the system picker; the activity hands the result to filePathCallback. */
    fun launch(activity: Activity) {
        val intent = params?.createIntent() ?: throw IllegalStateException("no file chooser params")
        activity.startActivityForResult(intent, REQUEST_CODE)
    }

    companion object {
        const val REQUEST_CODE = 1994
    }
}
