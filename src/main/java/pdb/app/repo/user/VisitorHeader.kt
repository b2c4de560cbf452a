/*
 * Holds a visitor header's image, title and description, plus an optional most-visited user.
 */
package pdb.app.repo.user

import androidx.annotation.Keep
import pdb.app.network.bean.Image

@Keep
data class VisitorHeader(
    val image: Image,
    val title: String,
    val description: String,
    val mostVisitUser: MostVisitUser?
)
