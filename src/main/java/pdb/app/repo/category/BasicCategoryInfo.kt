package pdb.app.repo.category

import androidx.annotation.Keep
import pdb.app.network.bean.CatIcon
import pdb.app.repo.board.Board
import pdb.app.repo.common.HappyBubble
import com.google.gson.annotations.SerializedName as aua

@Keep
data class BasicCategoryInfo(
    @aua("board") val board: Board?,
    @aua("catIcon") val catIcon: CatIcon,
    @aua("id") val id: String,
    @aua("name") val name: String,
    @aua("wiki") val wiki: String,
    @aua("property") val property: Property?,
    val bubble: HappyBubble?,
    val i18n: Map<String, String>? = null,
    val translationOn: Boolean = false)
