/*
 * Coroutine scope that is also a send channel and exposes its underlying channel.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.channels.SendChannel;

public interface ChannelSource extends CoroutineScope, SendChannel {
    SendChannel getChannel();
}
