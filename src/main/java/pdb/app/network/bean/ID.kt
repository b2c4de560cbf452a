/*
 * Wraps one identifier that is read from or written to the JSON key id.
 */
package pdb.app.network.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ID(@field:SerializedName("id") val id: String)
