/*
 * Keeps the view model's chat item list in step with a flow of channel states. Messages, reads,
 * read position, list extras and the pro flag are combined, deduplicated and turned into items by
 * ChatItemsBuilder on a background dispatcher. The result is merged with two loading flags by
 * ChatMessageListMerger, published, and the newest tracked message id is recorded. invoke suspends
 * until collection ends or is cancelled.
 */
package pdb.app.chat

import androidx.lifecycle.asFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import unnamed.ABTestConfig
import unnamed.ChatChannelState
import unnamed.MessageModel
import unnamed.catchErrors

class StateCollectionJob(
  private val state: Flow<ChatChannelState>,
  private val viewModel: ChatViewModel,
) {
  suspend operator fun invoke() {
    // flatMapLatest drops the previous channel's flows whenever state emits a new channel state.
    val messages = state.flatMapLatest { it.messages() }
    val reads = state.flatMapLatest { it.reads() }
    val readAt = viewModel.readState()
    val mr = viewModel.messageListExtra
    // Null user info is skipped, and combine waits for every source, so nothing is built until
    // user info arrives.
    val isProUser = viewModel.eventSender.userInfo().filterNotNull()
      .map { it.isProUser }
    (combine(messages, reads, readAt, mr, isProUser) { list, readList, readAtValue, extra, flag ->
      ChatViewModel.MessagesObserverEvent(
        list,
        readList,
        readAtValue,
        extra,
        extra.isEnableTranslationFlag(),
        flag
      )
    }.distinctUntilChanged()).map { (messageList, readList, readAtValue, extra, isEnableTranslation, proFlag) ->
      withContext(Dispatchers.Default) {
        // map is sequential, so a newer event waits until this build finishes.
        val builder = ChatItemsBuilder(
          readAtValue,
          extra,
          viewModel,
          readList,
          messageList,
          proFlag,
          isEnableTranslation
        )
        builder.build()
      }
    }.catchErrors()
      .onEach {
        val cost = System.currentTimeMillis()
        // Stores the time grouping finished, not a duration.
        viewModel.lastGroupingTime = cost
      }
      .let {
        // Re-emits on any change to either loading flag or the built items, once each has emitted.
        combine(
          combine(
            viewModel.loadingLiveData()
              .asFlow(),
            state.flatMapLatest { it.loadingOlderMessages() }
          ) { a, b -> ABTestConfig(a, b) },
          it,
          ChatMessageListMerger()
        ).catchErrors()
      }
      .collectLatest {
        viewModel.chatItems.setValue(
          it
        )
        // Remember and publish the id of the newest tracked message once it changes
        val last = it.lastOrNull()
        if (last is MessageModel.MessageItem && last.shouldTrack()) {
          // Comparing first stops lastMessageIdData re-publishing the same id on every list
          // update.
          if (viewModel.lastMessageId != last.message().id) {
            viewModel.lastMessageId = last.message().id
            viewModel.lastMessageIdData.setValue(last.message().id)
          }
        }
      }
  }
}
