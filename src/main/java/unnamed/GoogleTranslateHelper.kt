package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.PopupMenu
import pdb.app.base.R
import pdb.app.wording.R as WordingR

/** Hands a text to Google Translate: its app when installed, else its web page. */
object GoogleTranslateHelper {
    private const val APP = "com.google.android.apps.translate"

    fun openGoogleTranslate(context: Context, text: String) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(APP)
            .putExtra(Intent.EXTRA_TEXT, text)
        val intent = if (send.resolveActivity(context.packageManager) != null) send
        else Intent(Intent.ACTION_VIEW, Uri.parse("https://translate.google.com/?sl=auto&op=translate&text=" + Uri.encode(text)))
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        runCatching { context.startActivity(intent) }.onFailure { Logger.e("Translate", it) }
    }

    /**
     * The long-press menu of a text at [position]: copy, and translate via Google. [onAction] gets
     * the picked item's id (R.id.translate_via_google for the translation) and the translate style
     * (0, the plain one).
     */
    fun showCopyMenu(anchor: View, position: Int, onAction: (Int, Int) -> Unit) {
        val menu = PopupMenu(anchor.context, anchor)
        menu.menu.add(0, R.id.common_copy, 0, WordingR.string.common_copy)
        menu.menu.add(0, R.id.translate_via_google, 1, WordingR.string.translate_via_google)
        menu.setOnMenuItemClickListener { item ->
            onAction(item.itemId, 0)
            true
        }
        menu.show()
    }
}
