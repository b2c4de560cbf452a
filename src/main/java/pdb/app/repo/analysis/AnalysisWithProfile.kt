package pdb.app.repo.analysis

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as aua

/**
 * Parent analysis embedded in a reply, carrying the profile the reply's profile fields read from.
 */
@Keep
data class AnalysisWithProfile(
    @aua("author") val author: Author,
    @aua("content") val content: String,
    @aua("id") val id: String,
    @aua("isHidden") val isHidden: Boolean,
    @aua("isPinned") val isPinned: Boolean,
    @aua("profile") val profile: Profile,
    @aua("type") val type: String
)
