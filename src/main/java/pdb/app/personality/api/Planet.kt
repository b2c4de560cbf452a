package pdb.app.personality.api

import androidx.annotation.Keep
import pdb.app.network.bean.Image
import com.google.gson.annotations.SerializedName

/**
 * @property [emoji] 星球emoji, 默认为空串
 * @property [id] 星球id
 * @property [image] 星球图片
 * @property [isMe] 是否是自己对应的星球
 * @property [personality] 人格
 * @property [compatibility] 兼容性
 * @property [compatibilityV2] 兼容性v2
 */
@Keep
data class Planet(
    @SerializedName("id") val id : String,
    @SerializedName("personality") val personality : String,
    @SerializedName("image") val image : Image,
    val compatibility : String? = null,
    val compatibilityV2 : String? = null,
    val isMe : Boolean = false,
    val emoji : String? = "",
    val archType : String? = null,
    val highlighted : String? = null
)
