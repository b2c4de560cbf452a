package pdb.app.repo.paperplane

import androidx.annotation.Keep
import unnamed.aua

@Keep
data class Topic(
    @aua("sourceID")
    val sourceID: String,
    @aua("sourceName")
    val sourceName: String,
    @aua("sourceType")
    val sourceType: String
)
