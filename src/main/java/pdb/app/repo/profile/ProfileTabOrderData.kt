/*
 * Tab list plus the selected tab as a string; with no @SerializedName, Gson uses the field names.
 */
package pdb.app.repo.profile

import androidx.annotation.Keep

@Keep
data class ProfileTabOrderData(
    val selectedTab: String,
    val tabs: List<Tab>
) {
}
