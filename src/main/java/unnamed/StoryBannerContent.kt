/*
 * Draws a shadowed, pill-shaped prompt row made of an alert icon, a tip text from resources and an
 * action button, composed inside an animated-visibility scope. Tapping the row reports a click
 * through the binder's banner reporter with the tag "story_banner". The button instead routes to
 * the profile settings screen, using that same tag as its tracking scene. Theme colors are read
 * from ThemeLocals at composition time, and the binder is the only state the class holds.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R.drawable
import pdb.app.base.router.Router
import pdb.app.wording.R.string

/**
 * IRL 提示横幅渲染组件
 */
class StoryBannerContent(
    private val binder: StoryFeedBinder,
) {

    /**
     * 渲染提示横幅
     */
    @Composable
    fun AnimatedVisibilityScope.renderBanner() {
        // Modifier order sets the layering: the shadow with 8dp rounded corners comes first, then
        // the theme surface at 95% alpha, then a translucent gray fill painted over it, both
        // clipped to CircleShape. The tap handler sits ahead of padding, so it spans the padded
        // bounds.
        Row(
            Modifier
                    .shadow(
                        elevation = 12.dp,
                        shape = RoundedCornerShape(8.dp),
                        ambientColor = ThemeLocals.localColors().current.shadowColor().copy(alpha = 0.8f),
                        spotColor = ThemeLocals.localColors().current.shadowColor().copy(alpha = 0.8f)
                    )
                    .background(ThemeLocals.localColors().current.surfaceColor().copy(alpha = 0.95f), CircleShape)
                    .background(Color(0xB3D9D9D9), CircleShape)
                    .tappable { reportBannerClick(binder) }
                    .padding(6.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // The row aligns children to Top, so each child re-centers itself vertically; the 16dp
            // icon is tinted with the content color at half alpha and has an empty description.
            Image(
                painter = painterResource(drawable.ic_system_alert),
                contentDescription = "",
                modifier = Modifier
                    .size(16.dp)
                    .align(Alignment.CenterVertically),
                contentScale = ContentScale.FillBounds,
                colorFilter = ColorFilter.tint(ThemeLocals.localColors().current.contentColor().copy(alpha = 0.5f))
            )
            // weight(1f) gives the text whatever width the icon and button leave, so a long tip
            // wraps instead of pushing the button out of the row.
            Text(
                text = stringResource(string.irl_complete_profile_tips),
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically),
                style = TextStyle(
                    color = ThemeLocals.localColors().current.contentColor().copy(alpha = 0.9f),
                    fontSize = 12.sp,
                    fontWeight = FontWeight(400),
                    letterSpacing = 0.24.sp,
                    lineHeight = 16.8.sp,
                )
            )
            // This button navigates, whereas the row's tap only reports a click. Its inner content
            // comes from ButtonStyles.buttonContent(), and its height is fixed at 28dp with 10dp
            // horizontal padding.
            Button(
                onClick = {
                    openProfileSettings()
                },
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .height(28.dp),
                shape = CircleShape,
                colors = ButtonDefaults.buttonColors(
                    containerColor = ThemeLocals.localColors().current.accentColor(),
                ),
                contentPadding = PaddingValues(
                    horizontal = 10.dp,
                    vertical = 7.dp
                ),
                content = ButtonStyles.buttonContent()
            )
        }
    }

    companion object {

        /**
         * 上报点击的 Banner 类型为 story_banner
         */
        private fun reportBannerClick(binder: StoryFeedBinder) {
            // The reporter is fetched from the binder on each click and called with the fixed
            // banner tag.
            binder.bannerReporter().invoke("story_banner")
        }

        /**
         * 打开个人资料设置页面
         */
        private fun openProfileSettings() {
            // The scene label matches the tag used by the row's click report.
            Router.toUserProfileSetting(clickTrackScene = "story_banner")
        }
    }
}
