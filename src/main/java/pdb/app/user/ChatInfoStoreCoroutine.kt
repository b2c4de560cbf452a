/*
 * Sets chatState to a success value holding the data, then overwrites it with a
 * default-constructed ResultState.
 */
package pdb.app.user

import pdb.app.im.api.ChatInfoData
import unnamed.ResultState2 as ResultState
import unnamed.setSuccessValue

internal class ChatInfoStoreCoroutine(private val viewModel: HomeUserProfileViewModel) {
	operator fun invoke(data: ChatInfoData) {
		viewModel.chatState.setSuccessValue(data)
		viewModel.chatState.value = ResultState()
	}
}
