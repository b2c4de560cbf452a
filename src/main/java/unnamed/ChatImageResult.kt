package unnamed

import com.google.gson.reflect.TypeToken

import pdb.app.im.api.ChatImageData
import pdb.app.network.Result

/**
 * Holder type carrying a chat image result, error included, through the TypeToken wrapper.
 */
class ChatImageResult : TypeToken<Result<ChatImageData>>()
