/*
 * Renders a chat row for a loading message: a centered spinner while the load is running, and
 * nothing otherwise. invoke ignores its LazyItemScope and passes control to renderItem, which
 * checks the message's state each time it composes.
 */
package pdb.app.chat

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import pdb.app.base.R
import unnamed.LoadState
import androidx.compose.material3.CircularProgressIndicator
import unnamed.MessageModel

/**
 * Chat list item that shows a loading indicator while the state of a
 * [MessageModel.Loading] message is [LoadState.LOADING]; otherwise it shows
 * nothing.
 */
internal class LoadingItem(private val message: MessageModel) {

    @Composable
    fun invoke(p1: LazyItemScope) {
        renderItem()
    }

    @SuppressLint("ComposableNaming")
    @Composable
    private fun renderItem() {
        val loadingModel = message as MessageModel.Loading
        // Any other state emits no layout at all, so the row takes no height in the list.
        if (loadingModel.state() == LoadState.LOADING) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 16.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // Aligned to TopCenter inside a full-width box, the spinner is centered
                // horizontally and sits 16dp below the row's top edge.
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.TopCenter),
                    color = colorResource(id = R.color.gray_02),
                )
            }
        }
    }
}
