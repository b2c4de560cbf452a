/*
 * One hot word: a key string paired with a jumpTo string.
 */
package pdb.app.search.bean

import androidx.annotation.Keep

@Keep
data class HotWord(
    val jumpTo: String,
    val key: String
)
