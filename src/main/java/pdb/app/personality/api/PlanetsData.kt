package pdb.app.personality.api

import androidx.annotation.Keep

/**
 * 星球数据
 * @property [title] 标题
 * @property [results] 星球结果
 */
@Keep
data class PlanetsData(
    val title : String,
    val results : List<Planet>?
)
