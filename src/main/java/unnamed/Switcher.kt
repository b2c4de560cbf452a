/*
 * Draws a 44 by 26dp pill-shaped track, coloured by isOn, that holds a 20dp circle. The circle's
 * horizontal position animates between the two inner ends whenever isOn changes.
 */
package unnamed

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

/**
 * A toggle drawn as a track with a round knob, which slides right when on. It only shows the state:
 * the row around it takes the clicks.
 */
@Composable
fun switcher(
    modifier: Modifier = Modifier,
    isOn: Boolean,
    textColor: Color = Color.White,
    toggledBackground: Color = colorResource(pdb.app.base.R.color.pbdgreen_04),
    untoggledBackground: Color = colorResource(pdb.app.base.R.color.gray_06),
) {
    // 18dp is the distance from the left inner edge to the right one: the 44dp width minus 3dp
    // padding on each side leaves 38dp, and 38dp minus the 20dp knob is 18dp.
    val knobOffset by animateDpAsState(if (isOn) 18.dp else 0.dp, label = "switcher")
    // The 13dp corner radius is half the 26dp height, which gives round ends; 26dp minus 6dp of
    // padding leaves exactly the knob's 20dp.
    Box(
        modifier = modifier
            .size(width = 44.dp, height = 26.dp)
            .background(if (isOn) toggledBackground else untoggledBackground, RoundedCornerShape(13.dp))
            .padding(3.dp),
    ) {
        Box(
            modifier = Modifier
                .offset(x = knobOffset)
                .size(20.dp)
                .background(textColor, CircleShape),
        )
    }
}
