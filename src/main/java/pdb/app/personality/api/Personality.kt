package pdb.app.personality.api

import androidx.annotation.Keep
import pdb.app.network.bean.Image
import com.google.gson.annotations.SerializedName

/**
 * @property [archetype] 角色属性
 * @property [chatDescription] 聊天描述
 * @property [chemistryDescription] 共鸣描述
 * @property [chemistryLink] 共鸣链接
 * @property [welcome] 欢迎语
 */
@Keep
data class Personality(
    @SerializedName("banners")
    val banners : List<Banner>,
    @SerializedName("id") val id : String,
    @SerializedName("leftImage") val leftImage : Image?,
    @SerializedName("rightImage") val rightImage : Image?,
    @SerializedName("title") val title : String,
    @SerializedName("showPlanet") val showPlanet : Boolean,
    val welcome : String? = null,
    val archetype : String? = null,
    val chatDescription : String? = null,
    val chemistryDescription : String? = null,
    val chemistryLink : String? = null,
    val personalityDescription : String? = null,
    val personalityImage : Image?,
    val personalityButtonText : String? = null,
    val personalityButtonJumpLink : String? = null
)
