/*
 * Lists the connect tabs and names which one is shown first.
 */
package pdb.app.repo.connect

import androidx.annotation.Keep

@Keep
data class ConnectConfig(
    val tabs: List<String>,
    val defaultTab: String,
)
