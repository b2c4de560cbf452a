/*
 * Hands copying or compressing the image at uri into saveUri to ImageUtil and returns its result
 * unchanged.
 */
package pdb.app.chat

import android.content.Context
import android.net.Uri
import unnamed.ImageUtil

suspend fun saveImageCoroutine(
    context: Context,
    uri: Uri,
    saveUri: Uri,
) = ImageUtil.copyOrCompressToFile(context, uri, saveUri)
