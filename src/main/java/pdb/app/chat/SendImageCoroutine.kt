/*
 * Sends an image as a chat message, either as a new image or as a retry of an existing local image
 * message. Inside launchHint it resolves the image type and rejects unknown, RAW and AVIF types
 * with a toast. It then records the message in _pendingOutLocalImageMap and republishes
 * _messageList from that map. The image is saved to the upload cache on Dispatchers.IO unless it
 * is already marked uploaded, and its size is measured when unknown. Finally, finishSendImage
 * completes the send.
 */
package pdb.app.chat

import android.content.Context
import android.net.Uri
import com.bumptech.glide.load.ImageHeaderParser
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.SyncStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdb.app.base.common.Cache
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.ToastPresenter
import pdb.app.base.toast.show
import pdb.app.wording.R
import io.getstream.chat.android.models.Channel
import unnamed.IdGenerator
import unnamed.ImageTypeUtil
import unnamed.MessageModel
import unnamed.fileSuffix

fun ChatViewModel.sendImageCoroutine(
    localImageMessage: MessageModel.LocalImage?,
    uri: Uri,
    context: Context,
    channel: Channel,
    reply: Message?,
): Unit = launchHint {
    // A retry keeps its stored type, and only a new image is detected from the Uri.
    val messageType = localImageMessage?.type
        ?: ImageTypeUtil.detect(uri, context, uri)

    if (messageType == null || messageType == ImageHeaderParser.ImageType.UNKNOWN) {
        AppToast.show(
            context.getString(R.string.image_unknown_type)
        )
        return@launchHint
    }

    if (messageType == ImageHeaderParser.ImageType.RAW ||
        messageType == ImageHeaderParser.ImageType.AVIF
    ) {
        AppToast.show(
            context.getString(R.string.image_unsupported_type)
        )
        return@launchHint
    }

    // A new image gets an upload cache file named by the current milliseconds plus the type's
    // suffix, while a retry reuses its earlier file.
    val saveUri = localImageMessage?.fileUri
        ?: Uri.fromFile(
            Cache.get(
                Cache.Type.UPLOAD,
                System.currentTimeMillis().toString() + messageType.fileSuffix()
            )
        )

    val messageId = localImageMessage?.messageId ?: IdGenerator.newId()

    // A retry is reset to IN_PROGRESS and keeps its other fields, including isUploaded.
    val messageModel = localImageMessage?.copy(syncStatus = SyncStatus.IN_PROGRESS)
        ?: MessageModel.LocalImage(
            messageId = messageId,
            uri = uri,
            fileUri = saveUri,
            type = messageType,
            replyMessage = reply,
        )

    _pendingOutLocalImageMap[messageId] = messageModel
    // _messageList is replaced with every pending local image, not only this one.
    _messageList.value = _pendingOutLocalImageMap.values.toList()

    val pendingMessage = _pendingOutLocalImageMap[messageId]

    // A retry whose image was already saved skips writing the file again.
    if (pendingMessage == null || !pendingMessage.isUploaded) {
        val successful = withContext(Dispatchers.IO) {
            saveImageCoroutine(
                context,
                uri,
                saveUri
            )
        }

        // If the save fails, the message is marked FAILED_PERMANENTLY and sending stops here.
        if (!successful) {
            ToastPresenter.showDefaultError(AppToast)

            updatePending(messageId) {
                copy(
                    syncStatus = SyncStatus.FAILED_PERMANENTLY
                )
            }

            return@launchHint
        }

        updatePending(messageId) {
            copy(
                isUploaded = true
            )
        }
    }

    // Measure the saved image only when the size is not known yet
    if (_pendingOutLocalImageMap[messageId]
            ?.size
            ?.let { it <= 1 } == true
    ) {
        val imageSize = withContext(Dispatchers.IO) {
            savedPathCoroutine(saveUri)
        }

        // A null result leaves the stored dimensions unchanged.
        if (imageSize != null) {
            updatePending(messageId) {
                copy(
                    width = imageSize.getOrNull(0) ?: size,
                    height = imageSize.getOrNull(1) ?: size,
                )
            }
        }
    }

    // This is reached only after the type is accepted and the file is saved, either now or
    // earlier.
    finishSendImage(messageId, channel, reply)
}
