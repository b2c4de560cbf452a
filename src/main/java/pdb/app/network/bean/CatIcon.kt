/*
 * Wraps one picture URL string; @Keep stops shrinkers from renaming its field.
 */
package pdb.app.network.bean

import androidx.annotation.Keep

@Keep
data class CatIcon(val picURL: String)
