/*
 * Compose pieces for a top app bar. AppTopBar stacks a navigation icon, a title and optional
 * actions in one Box that sits below the top window inset. AppTopBarBox is a fixed-height variant
 * with a background and horizontal padding. A drag handle, a back arrow and a title text share the
 * gray_01 color. Slot content starts at TopStart, so each slot must align itself.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R

/**
 * Slots are drawn in order (navigation, title, actions), so a later slot paints over an earlier
 * one where they overlap; use BoxScope align to place each one.
 */
@Composable
fun AppTopBar(
  modifier: Modifier = Modifier,
  title: @Composable BoxScope.() -> Unit,
  navigationIcon: @Composable BoxScope.() -> Unit,
  actions: (@Composable BoxScope.() -> Unit)? = null,
  insets: WindowInsets = WindowInsets.statusBars,
) {
  // Density turns the inset's pixel top into dp; total top padding is 6dp plus that inset, e.g. a
  // 24dp status bar gives 30dp.
  val density = LocalDensity.current
  // The caller's modifier comes first, so its padding or background wraps the inset padding;
  // minHeight lets the bar grow past 44dp for taller content.
  Box(
    modifier = modifier then Modifier
      .then(Modifier.fillMaxWidth())
      .padding(top = 6.dp)
      .padding(
        top = with(density) { insets.getTop(density).toDp() },
      )
      .then(Modifier.requiredSizeIn(minHeight = 44.dp)),
    contentAlignment = Alignment.TopStart
  ) {
    navigationIcon()
    title()
    actions?.invoke(this)
  }
}

@Composable
internal fun AppTopBarBox(
  horizontalPadding: Dp = 16.dp,
  background: Color = Color.Unspecified,
  content: @Composable BoxScope.() -> Unit
) {
  // The background comes before statusBarsPadding, so the color also fills the status bar area,
  // while the content area stays exactly 44dp tall.
  Box(
    modifier = Modifier
      .background(color = background)
      .statusBarsPadding()
      .padding(top = 6.dp)
      .fillMaxWidth()
      .padding(horizontal = horizontalPadding)
      .height(44.dp),
    content = content,
    contentAlignment = Alignment.TopStart
  )
}

@Composable
fun DragHandler() {
  // The 4dp pill plus 6dp above and below takes 16dp of height.
  Box(
    modifier = Modifier
      .padding(vertical = 6.dp)
      .width(32.dp)
      .height(4.dp)
      .background(
        color = colorResource(R.color.gray_01).copy(alpha = 0.1f),
        shape = RoundedCornerShape(2.dp)
      )
  )
}

@Composable
fun TopBarNavBack(
  modifier: Modifier = Modifier,
  tint: Color = colorResource(R.color.gray_01)
) {
  Icon(
    bitmap = ImageBitmap.imageResource(R.drawable.ic_back_arrow),
    contentDescription = "Nav back",
    modifier = modifier.then(Modifier.padding(12.dp - 2.dp)),
    tint = tint
  )
}

@Composable
internal fun TopBarTitle(
  modifier: Modifier = Modifier,
  title: String
) {
  // TextAlign.Center centers lines only within the Text's own width, so centering in the bar
  // depends on the modifier.
  Text(
    text = title,
    modifier = modifier,
    color = colorResource(R.color.gray_01),
    fontSize = 16.sp,
    fontWeight = FontWeight.SemiBold,
    letterSpacing = 0.48.sp,
    textAlign = TextAlign.Center,
  )
}
