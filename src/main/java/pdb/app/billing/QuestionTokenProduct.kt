/*
 * One token pack: its token count, an icon string and its product id.
 */
package pdb.app.billing

import androidx.annotation.Keep

@Keep
data class QuestionTokenProduct(
    val tokens: Int,
    val icon: String,
    val id: String,
)
