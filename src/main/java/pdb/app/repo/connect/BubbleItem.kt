/*
 * Describes one bubble card tied to an mbti value, with image, title, body text, a button label
 * and the button's link.
 */
package pdb.app.repo.connect

import androidx.annotation.Keep
import pdb.app.network.bean.Image

@Keep
data class BubbleItem(
    val id: String,
    val mbti: String,
    val image: Image,
    val title: String,
    val content: String,
    val buttonText: String,
    val buttonJumpLink: String,
)
