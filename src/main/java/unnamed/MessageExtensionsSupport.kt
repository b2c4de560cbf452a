package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import io.getstream.chat.android.models.User
import java.util.Locale

/** A value handed to a function, for Java (Kotlin's `let`). */
object Mapping {
    @JvmStatic
    fun <T, R> mapTo(value: T, transform: (T) -> R): R = transform(value)
}

object UserExtensions {
    /** The language the user writes in, as the chat server keeps it. */
    @JvmStatic
    fun getLanguage(user: User): String = user.language
}

/** The app's language, the one messages are translated into (as ChannelUtil's getI18nText reads it). */
object AppLanguage {
    val current: String get() = Locale.getDefault().language
}

object ClipboardUtils {
    /** Puts [text] on the clipboard. */
    @JvmStatic
    fun copy(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
    }
}
