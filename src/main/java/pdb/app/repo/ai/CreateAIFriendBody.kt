/*
 * Bundles the optional settings for creating an AI friend into one immutable value.
 */
package pdb.app.repo.ai

import androidx.annotation.Keep

/**
 * Each field defaults to null, so callers set only what they supply.
 */
@Keep
data class CreateAIFriendBody (
    val avatarMetadata: String? = null,
    val bio: String? = null,
    val enableStoryTropes: Boolean? = null,
    val languageID: String? = null,
    val name: String? = null,
    val relatedProfileID: String? = null,
    val instruction: String? = null,
    val profession:String? = null
)
