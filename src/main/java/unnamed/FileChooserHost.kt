package unnamed

import com.smallbuer.jsbridge.core.FileChooserCall

/** An activity that a web page's file chooser reports to: it keeps the call for the result. */
interface FileChooserHost {
    fun setFileChooserCall(fileChooserCall: FileChooserCall)
}
