/*
 * Copies non-blank text to the system clipboard as plain text under a label, then shows a success
 * toast.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.show
import pdb.app.wording.R

/**
 * 复制文本到剪贴板
 * @param content 要复制的文本
 * @param label 剪贴板标签（可选）
 */
fun Context.copyToClipboard(content: String, label: String = "PDB") {
    // Blank or whitespace-only content returns early, so no clip is set and no toast appears.
    if (content.isBlank()) return
    // Any exception here is swallowed, and the toast shows only if the copy steps before it
    // succeed.
    runCatching {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(label, content)
        clipboard.setPrimaryClip(clip)

        // 显示 Toast 提示
        AppToast.show(R.string.copy_to_clipboard_success)
    }
}
