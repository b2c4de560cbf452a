/*
 * Holds a title and text pair; @Keep stops shrinking from renaming them.
 */
package pdb.app.onboarding.api

import androidx.annotation.Keep

@Keep
data class BubbleSuccessPage(
    val title: String,
    val text: String
)
