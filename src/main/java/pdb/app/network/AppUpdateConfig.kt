/*
 * Gson-mapped update settings. It holds separate forced and optional versions and texts, a minimum
 * display interval, a title, and a nullable action URL and logo. appLogo has no SerializedName, so
 * Gson matches it by its field name.
 */
package pdb.app.network

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class AppUpdateConfig(
    @SerializedName("ForceUpdateContent")
    val ForceUpdateContent: String,
    @SerializedName("forceUpdateVersion")
    val forceUpdateVersion: Int,
    @SerializedName("minDisplayInterval")
    val minDisplayInterval: Int,
    @SerializedName("optionalUpdateContent")
    val optionalUpdateContent: String,
    @SerializedName("optionalUpdateVersion")
    val optionalUpdateVersion: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("updateActionURL")
    val updateActionURL: String?,
    val appLogo: String? = null,
)
