package pdb.app.repo.inbox

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import pdb.app.network.bean.Cursor
import pdb.app.repo.analysis.Author

@Keep
data class InboxMessageData(
    @SerializedName("cursor")
    val cursor: Cursor,
    @SerializedName("results")
    val results: List<InboxMessage>?,
    @SerializedName("user")
    val user: Author
)
