/*
 * Renders a bottom navigation bar. BottomMenu walks the menus in a MenuState and lays them out as
 * equal-width clickable cells, each drawn by MenuItem. For each entry it swaps in the override
 * with the same id, marks the entry selected when its id equals selectedId, and attaches the first
 * badge with a matching id. MenuItem shows either a Lottie animation or a tinted static icon,
 * draws the badge at the icon's top-right corner, and colours the label underneath by selection
 * and display mode.
 */
package pdb.app.base.wigets

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import unnamed.Badge
import unnamed.BadgeText
import unnamed.noRippleClickable
import unnamed.ThemeLocals

/**
 * 底部菜单栏
 */
@Composable
fun BottomMenu(
    state: MenuState,
    dark: Boolean,
    onMenuClick: (LottieBottomNavBar.Menu) -> Unit,
) {
    val menus = state.items
    Row(
        modifier = Modifier
            .padding(top = 6.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        menus.forEach { menu ->
            val mn = state.overrides.firstOrNull { it.id == menu.id } ?: menu
            val isSelected = menu.id == state.selectedId
            val badge = state.badges.firstOrNull { it.id == menu.id }
            // weight(1f) on every cell splits the row width evenly; with four menus, each cell
            // gets a quarter.
            MenuItem(Modifier.weight(1f).noRippleClickable { onMenuClick(menu) },
                mn, isSelected, badge, dark, state.lottieOverride)
        }
    }
}

@Composable
fun MenuItem(
    modifier: Modifier,
    menu: LottieBottomNavBar.Menu,
    selected: Boolean,
    badge: Badge? = null,
    dark: Boolean = false,
    lottieOverride: Boolean? = null,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Dark assets are used when the caller passes dark = true or the system theme is dark.
        // Passing false cannot force light assets on a dark system.
        val isDarkMode =
            dark || isSystemInDarkTheme()
        val colors = ThemeLocals.colors.current
        Box(Modifier.align(Alignment.CenterHorizontally), contentAlignment = Alignment.TopStart) {
            // A non-null lottieOverride decides the mode for every item; when it is null, the
            // menu's own isLottieMode flag decides.
            if (lottieOverride ?: menu.isLottieMode) {
                val composition =
                    rememberLottieComposition(
                        LottieCompositionSpec.Asset(if (isDarkMode) menu.darkAnimName else menu.animName)
                    )

                // 选中时播放动画，未选中时停在第一帧
                val progress by animateFloatAsState(
                    targetValue = if (selected) 1f else 0f,
                    animationSpec = tween(durationMillis = 800, easing = LinearEasing),
                    label = "progress"
                )
                // Progress runs linearly from 0 to 1 over 800 ms after selection. When the item is
                // deselected, the lambda returns 0 at once, so the icon snaps to its first frame
                // instead of playing backwards while the float returns to 0.
                LottieAnimation(
                    composition = composition.value,
                    progress = { if (selected) progress else 0f },
                    modifier = Modifier
                        .size(32.dp)
                        .align(Alignment.Center)
                )
            } else {
                // The tint recolours the whole icon, so one normalIcon drawable serves both states
                // and the theme colours replace its own colours.
                Image(
                    painter = painterResource(menu.normalIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .size(32.dp)
                        .padding(2.dp)
                        .align(Alignment.Center),
                    contentScale = ContentScale.FillBounds,
                    colorFilter = if (selected) {
                        ColorFilter.tint(colors.selectedColor)
                    } else {
                        ColorFilter.tint(colors.unselectedColor)
                    }
                )
            }
            if (badge != null) {
                // 徽章偏移
                val offsetX = if (badge.dot) 2.dp else 8.dp
                // With these offsets, a dot badge shifts 2 dp right and a count or text badge
                // shifts 8 dp right. Both sit 2 dp above the icon box's top edge.
                BadgeText(
                    Modifier
                        .align(Alignment.TopEnd)
                        .offset(x = offsetX, y = -2.dp), badge.count,
                    badge.dot, colors.badgeColor, null, badge.text
                )
            }
        }
        val textColor = if (selected) {
            // Follows the same lottieOverride-or-menu flag as the icon, so the label colour
            // matches whether an animation or an icon is shown.
            if (lottieOverride ?: menu.isLottieMode)
                colors.selectedLottieColor
            else colors.selectedColor
        } else colors.unselectedColor

        // The label fills the cell width and centres its text, so it lines up under the
        // horizontally centred icon box.
        Text(
            text = menu.tabName,
            modifier = Modifier.fillMaxWidth(),
            style = TextStyle(
                color = textColor,
                fontSize = 10.sp,
                fontWeight = FontWeight(400),
                letterSpacing = 0.3.sp,
                textAlign = TextAlign.Center,
                lineHeight = 14.sp,
            ),
        )
    }
}
