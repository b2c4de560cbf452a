package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import io.getstream.chat.android.models.Message

/** Puts the message on the clipboard: its first image's address, else its text. */
fun Message.copyText(context: Context) {
    val image = attachments.firstOrNull { it.isImage() }
    val content = if (image != null) image.imageUrl ?: return else text
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText("message", content))
}
