package unnamed

import pdb.app.im.api.ChatImageData
import pdb.app.network.Result

/**
 * Holder type carrying a chat image result, error included, through the wfc wrapper.
 */
class ChatImageResult : wfc<Result<ChatImageData>>()
