package pdb.app.user.irl.editor

import pdb.app.network.bean.NoDataResult
import unnamed.ApiClientProvider
import unnamed.ErrorHandling
import unnamed.UserApi

// Sends the voteUser request for [userId] through the app network layer.
//
// Single-responsibility: build API -> call -> check error -> return value.
class LikeRequestCall(
    private val userId: String,
) {
    /**
     * A new UserApi instance is created on every call. The returned Boolean comes straight from
     * throwIfHandled on the response error.
     */
    suspend operator fun invoke(): Boolean {
        val api = ApiClientProvider.getApi().create(UserApi::class.java)
        val res: NoDataResult = api.voteUser(userId)
        return ErrorHandling.throwIfHandled(res.error)
    }
}
