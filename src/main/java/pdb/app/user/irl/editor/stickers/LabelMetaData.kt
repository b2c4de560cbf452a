/*
 * Groups a list of LabelMeta entries into one @Keep-retained container object.
 */
package pdb.app.user.irl.editor.stickers

import androidx.annotation.Keep

@Keep
data class LabelMetaData(val labels:List<LabelMeta>)
