package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri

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
}
