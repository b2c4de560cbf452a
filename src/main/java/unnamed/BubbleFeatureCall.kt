/*
 * Shows a bottom sheet card with a black, top-rounded background, a star-sky image behind a column
 * holding an illustration, a title, body text and a call-to-action button whose tap runs onClick.
 * The content column reports its measured pixel height into a remembered state, and the background
 * image reads that state so it stretches to the column's height. The first composition uses the
 * starting value until the column's first layout updates the state and the image recomposes.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.fundation.R

@Composable
fun BubbleFeatureCall(
    title: String,
    content: String,
    onClick: () -> Unit
) {
    // Inside apply, this is the full-width modifier, so the Box below both fills the width and
    // draws the background.
    Modifier.fillMaxWidth().apply {
        // The two-argument RoundedCornerShape rounds only the top start and top end corners, so
        // the bottom edge stays square. The navigation bar padding keeps the content clear of the
        // system bar.
        Box(
            modifier = this.background(
                Color.Black,
                shape = RoundedCornerShape(16.dp, 16.dp)
            ).navigationBarsPadding(),
            contentAlignment = Alignment.TopStart,
        ) {
            // Measured height of the content column, so the background image covers it
            val height = remember {
                // The starting value only applies until the column reports its first size.
                mutableIntStateOf(812)
            }
            // This image comes before the Column in the Box, so it is drawn behind it. Its height
            // goes through pxToDp because onSizeChanged reports pixels while height expects Dp.
            // Crop fills that box and trims any overflow.
            Image(
                painter = painterResource(R.drawable.bg_bubble_feature_call),
                contentDescription = "dark star sky",
                modifier = Modifier
                    .fillMaxWidth()
                    .height(height.intValue
                        .pxToDp())
                    .clip(shape = RoundedCornerShape(16.dp, 16.dp)),
                contentScale = ContentScale.Crop,
            )
            // The column's measured height drives the background image above. The image therefore
            // matches it one recomposition after layout rather than in the same pass.
            Column(
                modifier = Modifier.onSizeChanged {
                    // Writing a value equal to the current one does not trigger recomposition, so
                    // stable sizes do not loop.
                    height.intValue = it.height
                },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // This gap separates the illustration from the top edge of the sheet.
                Spacer(
                    modifier = Modifier.height(16.dp),
                )
                // FillWidth scales the illustration to the column width while keeping its aspect
                // ratio.
                Image(
                    painter = painterResource(id = pdb.app.base.R.drawable.img_irl_gender_popup),
                    contentDescription = "tow hands touch plant",
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(shape = RoundedCornerShape(16.dp, 16.dp)),
                    contentScale = ContentScale.FillWidth,
                )
                // TextAlign.Center centers lines within the text's own wrapped width. The
                // Start-aligned column places that box after the 48 dp padding.
                Text(
                    modifier = Modifier.padding(horizontal = 48.dp),
                    text = title,
                    style = TextStyle(
                        fontSize = 24.sp,
                        lineHeight = 33.6.sp,
                        fontWeight = FontWeight(600),
                        color = Color(0xFFFFFFFF),
                        textAlign = TextAlign.Center,
                        letterSpacing = 0.24.sp,
                    )
                )
                // The body uses narrower padding than the title, so it can run wider.
                Text(
                    modifier = Modifier.padding(horizontal = 32.dp),
                    text = content,
                    style = TextStyle(
                        fontSize = 14.sp,
                        lineHeight = 19.6.sp,
                        fontWeight = FontWeight(400),
                        color = Color(0xFFFFFFFF),
                        textAlign = TextAlign.Center,
                        letterSpacing = 0.42.sp,
                    )
                )
                // Padding follows the size modifiers in the chain. The 48 dp horizontal and 32 dp
                // vertical gaps therefore sit outside the white button surface and separate it
                // from the text and the sheet's bottom.
                Button(
                    modifier = Modifier
                        .fillMaxWidth()
                        .defaultMinSize(minHeight = 48.dp)
                        .padding(
                            horizontal = 48.dp,
                            vertical = 32.dp
                        ),
                    onClick = onClick,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.White,
                    ),
                    contentPadding = PaddingValues(
                        horizontal = 24.dp,
                        vertical = 13.dp,
                    ),
                ) {
                    // The label is black so it stays readable on the white container set above.
                    Text(
                        text = stringResource(R.string.talk),
                        style = TextStyle(
                            fontSize = 16.sp,
                            lineHeight = 22.4.sp,
                            fontWeight = FontWeight(600),
                            color = Color(0xFF000000),
                            textAlign = TextAlign.Center,
                            letterSpacing = 0.16.sp,
                        )
                    )
                }

            }
        }
    }


}
