/*
 * Describes a user badge by a type string and an untyped data map. The factories build pro-user
 * and gender badges whose map holds only an image model under imgModel, which getImgModel reads
 * back. toastIfHasContent reads the jumpLink and contents entries from the same map and does
 * nothing when the map is null or neither entry applies.
 */
package pdb.app.repo.analysis

import android.content.Context
import android.text.SpannedString
import androidx.annotation.Keep
import pdb.app.base.toast.AppToast
import pdb.app.base.wigets.PBDTextView
import com.google.gson.annotations.SerializedName
import unnamed.openLink

@Keep
data class UserRoleBadge(
    @SerializedName("type") val type: String,
    @SerializedName("data") val dataMap: Map<String, Any>?,
) {
    companion object {
        const val TYPE_PRO_USER = "proUser"
        const val TYPE_GENDER = "gender"
        const val TYPE_MODE = "mod"

        fun createProUserBadge(imgModel: Any) = UserRoleBadge(TYPE_PRO_USER, mapOf("imgModel" to imgModel))

        fun createGenderBadge(imgModel: Any) = UserRoleBadge(TYPE_GENDER, mapOf("imgModel" to imgModel))

        /**
         * With a null map, getImgModel returns null and toastIfHasContent does nothing.
         */
        fun createEmptyProUserBadge() = UserRoleBadge(TYPE_PRO_USER, null)
    }

    fun getImgModel() = dataMap?.get("imgModel")

    // Opens the badge's jump link if it has one, otherwise toasts its contents line by line.
    fun toastIfHasContent(context: Context) {
        dataMap?.let {
            val jumpLinkContent = it["jumpLink"] as? String
            // A missing, empty or non-string jumpLink falls through to the contents list, and the
            // return keeps the toast from showing after a link opens.
            if (!jumpLinkContent.isNullOrEmpty()) {
                context.openLink(jumpLinkContent)
                return
            }

            (it["contents"] as? List<*>)?.let { contents ->
                if (contents.isNotEmpty()) {
                    // Each element is turned into text with toString and joined by newlines, so
                    // ["a", 2] shows a and 2 on separate lines.
                    AppToast.newBuilder()
                        .setMessage(
                            SpannedString(
                                PBDTextView.PBDTextViewBuilder { }
                                    .apply { append(contents.joinToString(separator = "\n")) }
                            )
                        )
                        .show()
                }
            }
        }
    }
}
