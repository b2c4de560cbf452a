package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import pdb.app.billing.R

/**
 * The related offer as a popup card on its background drawable.
 */
@Composable
fun relateOfferScreen(
    modifier: Modifier,
    covers: List<String>,
    title: AnnotatedString,
    subtitle: AnnotatedString,
    actionText: String,
    cancelText: String,
    @DrawableRes extraImage: Int,
    textColor: Color,
    iconColor: Color,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    @DrawableRes backgroundRes: Int,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(24.dp)),
    ) {
        Image(
            painter = painterResource(backgroundRes),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier.matchParentSize(),
        )
        RelateOfferContent(covers, title, subtitle, actionText, cancelText, extraImage, textColor, iconColor, onConfirm, onDismiss)
    }
}

/**
 * The related offer filling the screen.
 */
@Composable
fun relateOfferFullScreen(
    modifier: Modifier,
    covers: List<String>,
    title: AnnotatedString,
    subtitle: AnnotatedString,
    actionText: String,
    cancelText: String,
    @DrawableRes extraImage: Int,
    textColor: Color,
    iconColor: Color,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(LocalThemeColors.current.background),
    ) {
        Image(
            painter = painterResource(R.drawable.bg_relate_offer_full),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier.matchParentSize(),
        )
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding(),
        ) {
            RelateOfferContent(covers, title, subtitle, actionText, cancelText, extraImage, textColor, iconColor, onConfirm, onDismiss)
        }
    }
}

/**
 * The covers in a row with the offer's image beside them, the texts, the action and the "later"
 * text.
 */
@Composable
private fun RelateOfferContent(
    covers: List<String>,
    title: AnnotatedString,
    subtitle: AnnotatedString,
    actionText: String,
    cancelText: String,
    @DrawableRes extraImage: Int,
    textColor: Color,
    iconColor: Color,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier.padding(horizontal = 24.dp, vertical = 32.dp),
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy((-12).dp), verticalAlignment = Alignment.CenterVertically) {
            covers.forEach { cover ->
                AsyncImage(
                    model = cover,
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .size(64.dp)
                        .clip(CircleShape),
                )
            }
            if (extraImage != 0) {
                Image(
                    painter = painterResource(extraImage),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 20.dp)
                        .size(48.dp),
                )
            }
        }
        Text(
            text = title,
            color = textColor,
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp),
        )
        Text(
            text = subtitle,
            color = textColor.copy(alpha = 0.7f),
            fontSize = 15.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
        )
        Button(
            onClick = onConfirm,
            shape = RoundedCornerShape(24.dp),
            colors = ButtonDefaults.buttonColors(containerColor = textColor, contentColor = iconColor),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp),
        ) {
            Text(text = actionText, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, modifier = Modifier.padding(vertical = 6.dp))
        }
        Text(
            text = cancelText,
            color = textColor.copy(alpha = 0.6f),
            fontSize = 14.sp,
            modifier = Modifier
                .padding(top = 12.dp)
                .clickable(onClick = onDismiss)
                .padding(8.dp),
        )
    }
}
