/*
 * Data holder for one profile under a subcategory, with its icon, image, personalities, vote state
 * and vote, save and comment counts.
 */
package pdb.app.search.bean

import androidx.annotation.Keep
import pdb.app.network.bean.CatIcon
import pdb.app.network.bean.Image
import pdb.app.repo.Personality

@Keep
data class SearchSubCatProfile(
	val catIcon: CatIcon,
	val commentCount: Int,
	val id: String,
	val image: Image,
	val isVoted: Boolean,
	val name: String,
	val personalities: List<Personality>,
	val saveCount: Int,
	val subcategory: String,
	val voteCount: Int
)
