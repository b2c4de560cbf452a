/*
 * Turns lists of strings and lists of channel read states into JSON array text and back again.
 * Each from-method writes exactly the form that its to-method reads, so the two of a pair must
 * change together. A null list or null text passes through as null.
 */
package unnamed

import io.getstream.chat.android.offline.repository.domain.channel.userread.internal.ChannelUserReadEntity
import org.json.JSONArray
import org.json.JSONObject
import java.util.Date

/**
 * The Stream chat offline store's list columns (`ThreadDao`'s `ListConverter`): id lists and read
 * states kept as JSON arrays, dates as epoch milliseconds.
 */
class OfflineListConverter {
    fun fromStringList(list: List<String>?): String? = list?.let { JSONArray(it).toString() }

    /**
     * Each element is read with getString, so a non-string element comes back as its string form.
     */
    fun toStringList(json: String?): List<String>? =
        json?.let { JSONArray(it).let { array -> List(array.length()) { i -> array.getString(i) } } }

    /**
     * JSONObject.put with a null value drops the key, so a read with no dates or no message id is
     * stored without those keys.
     */
    fun fromReadList(list: List<ChannelUserReadEntity>?): String? = list?.let { reads ->
        JSONArray(reads.map { read ->
            JSONObject()
                .put("userId", read.userId)
                .put("lastReceivedEventDate", read.lastReceivedEventDate?.time)
                .put("unreadMessages", read.unreadMessages)
                .put("lastRead", read.lastRead?.time)
                .put("lastReadMessageId", read.lastReadMessageId)
        }).toString()
    }

    /**
     * The reader must cope with the keys the writer leaves out. userId and unreadMessages use the
     * get methods and throw JSONException when missing.
     */
    fun toReadList(json: String?): List<ChannelUserReadEntity>? = json?.let {
        val array = JSONArray(it)
        List(array.length()) { i ->
            val read = array.getJSONObject(i)
            ChannelUserReadEntity(
                read.getString("userId"),
                read.optDate("lastReceivedEventDate"),
                read.getInt("unreadMessages"),
                read.optDate("lastRead"),
                if (read.isNull("lastReadMessageId")) null else read.getString("lastReadMessageId"),
            )
        }
    }

    /**
     * isNull is true both for a missing key and for a JSON null, so either one reads back as a
     * null date instead of throwing.
     */
    private fun JSONObject.optDate(name: String): Date? = if (isNull(name)) null else Date(getLong(name))
}
