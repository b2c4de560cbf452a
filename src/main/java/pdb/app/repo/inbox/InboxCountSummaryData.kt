package pdb.app.repo.inbox

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InboxCountSummaryData(
    @SerializedName("summary")
    val summary: Summary
)
