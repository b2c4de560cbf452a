/*
 * Reads image dimensions from the file behind saveUri; a non-file Uri or any thrown error yields
 * null.
 */
package pdb.app.chat

import android.net.Uri
import androidx.core.net.toFile
import unnamed.ImageUtil

suspend fun savedPathCoroutine(
    saveUri: Uri,
) = runCatching { ImageUtil.getImageSizeFromPath(saveUri.toFile().absolutePath) }.getOrNull()
