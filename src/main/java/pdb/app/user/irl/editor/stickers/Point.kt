package pdb.app.user.irl.editor.stickers

import androidx.annotation.Keep

/** A point as fractions of the screen's width ([x]) and height ([y]), as a label's meta stores it. */
@Keep
data class Point(val x: Double, val y: Double)
