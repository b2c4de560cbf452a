/*
 * Holds one flag saying whether location may be used.
 */
package pdb.app.repo.user

import androidx.annotation.Keep

@Keep
data class UseLocation(val useLocation: Boolean)
