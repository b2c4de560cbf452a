// Stand-in for Stream's push delegate provider (io.getstream.android.push.delegate), which no
// registry serves: the push delegates that a device's push token is registered with. Here that is
// only the chat client's own delegate, which keeps the device with the in-memory client.
package io.getstream.android.push.delegate

import io.getstream.chat.android.client.ChatClient
import unnamed.ChatMappers
import unnamed.PushDeviceInfo

/** One receiver of the device's push token. */
abstract class PushDelegate {
    abstract fun registerPushDevice(pushDevice: PushDeviceInfo)
}

object PushDelegateProvider {
    private val delegates: List<PushDelegate> = listOf(ChatPushDelegate())

    /** The push delegates, in the order they were declared. */
    @JvmStatic
    fun a(): List<PushDelegate> = delegates
}

/** The chat client's delegate: the device is added to the connected user's devices. */
internal class ChatPushDelegate : PushDelegate() {
    override fun registerPushDevice(pushDevice: PushDeviceInfo) {
        ChatClient.instance().addDevice(ChatMappers.toDevice(pushDevice)).enqueue()
    }
}
