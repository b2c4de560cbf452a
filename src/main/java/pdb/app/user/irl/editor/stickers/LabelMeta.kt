/*
 * Holds one text label's id, text, center point, scale, rotation angle and color string.
 */
package pdb.app.user.irl.editor.stickers

import androidx.annotation.Keep

@Keep
data class LabelMeta(val id:String, val text:String,
                     val center:Point, val scale:Double, val angle:Double,
                     val color:String)
