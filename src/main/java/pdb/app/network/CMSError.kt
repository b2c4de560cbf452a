/*
 * Holds one server-sent message entry parsed by Gson and maps its status text to a drawable
 * resource for a toast icon.
 */
package pdb.app.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import pdb.app.base.R

@Keep
data class CMSError(
    @SerializedName("briefDesc")
    val briefDesc: String,
    @SerializedName("code")
    val code: String,
    @SerializedName("status")
    val status: String, // waring
    @SerializedName("type")
    val type: String,
    @SerializedName("wording")
    val wording: String,
    @SerializedName("title")
    val title: String
) {
    /**
     * Compares against the literal "waring" exactly, so "warning" or any other spelling or case
     * returns false.
     */
    fun isWaring(): Boolean {
        return "waring" == status
    }

    /**
     * Returns the warning icon for "waring", done for "success", and the error icon for every
     * other status.
     */
    fun toastIcon(): Int {
        return if (isWaring()) {
            R.drawable.ic_warning
        } else {
            if ("success" == status) {
                R.drawable.ic_done
            } else {
                R.drawable.ic_error
            }
        }
    }
}
