package pdb.app.network

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as aua

@Keep
data class AppUpdateConfig(
    @aua("ForceUpdateContent")
    val ForceUpdateContent: String,
    @aua("forceUpdateVersion")
    val forceUpdateVersion: Int,
    @aua("minDisplayInterval")
    val minDisplayInterval: Int,
    @aua("optionalUpdateContent")
    val optionalUpdateContent: String,
    @aua("optionalUpdateVersion")
    val optionalUpdateVersion: Int,
    @aua("title")
    val title: String,
    @aua("updateActionURL")
    val updateActionURL: String?,
    val appLogo: String? = null,
)
