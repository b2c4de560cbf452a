/*
 * Carries IRL feature switches and one numeric limit; four fields have Kotlin defaults, two are
 * nullable.
 */
package pdb.app.network

import androidx.annotation.Keep

@Keep
data class IRLSettings(
    val enable: Boolean, // 是否開啟
    val canChange: Boolean,
    val noBlurredProfileLimit: Int = 3,
    val enableDeezer: Boolean? = true, // 是否開啟Deezer
    val freeReplyStory:Boolean?=false,
    val disableEmojiVote:Boolean = false
)
