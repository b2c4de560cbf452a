/*
 * Wraps a year so a WheelView shows it as decimal text.
 */
package pdb.app.im.birth

import pdb.app.base.wigets.wheelview.WheelView

class YearItem(private val year: Int) : WheelView.WheelItem {
    override val text get() = year.toString()
}
