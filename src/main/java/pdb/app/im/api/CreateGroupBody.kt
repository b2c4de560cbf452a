/*
 * Request body for creating a group chat. Every field defaults to null, so callers set only the
 * fields they need.
 */
package pdb.app.im.api

import androidx.annotation.Keep

import pdb.app.im.api.models.RelatedSource

@Keep
data class CreateGroupBody(
  val users: List<String>? = null,
  val name: String? = null,
  val description: String? = null,
  val icon: String? = null,
  val languageID: String? = null,
  val topicID: String? = null,
  val groupChatType: String? = null,
  val relatedSource: RelatedSource? = null,
)
