package pdb.app.repo.analysis

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as aua

/**
 * Fields are non-null, yet aua names pin each serialized key against renaming.
 */
@Keep
data class Analysis(
    @aua("author")
    val author: Author,
    @aua("content")
    val content: String,
    @aua("id")
    val id: String,
    @aua("type")
    val type: String
)
