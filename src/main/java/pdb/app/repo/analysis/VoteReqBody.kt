/*
 * Pairs a system ID with an ID as a ReqBody request payload.
 */
package pdb.app.repo.analysis

import androidx.annotation.Keep

import unnamed.ReqBody

@Keep
data class VoteReqBody(
    val systemID: String,
    val id: String
) : ReqBody
