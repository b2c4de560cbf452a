/*
 * Draws one recommended-category tile inside a square clipped to rounded corners: a cropped cover
 * image, a darkening gradient, a small white-tinted icon in the top-end corner, and the name at
 * the bottom start. Taps pass the original Category to the SearchStarterView's onCategoryClick
 * callback. The category must be a RecommendCategory, or the cast throws ClassCastException.
 */
package pdb.app.search.result

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import pdb.app.base.R
import pdb.app.repo.category.RecommendCategory
import unnamed.Category
import unnamed.I18nUtils

@Composable
internal fun CategoryTileItem(
    view: SearchStarterView,
    category: Category,
    size: Dp,
) {
    // clip comes before clickable, so the press ripple is cut to the rounded corners along with
    // the children.
    Box(
        modifier = Modifier
            .size(size)
            .clip(RoundedCornerShape(8.dp))
            .clickable { category.handleCategoryClick(view) }
    ) {
        val recommendCategory = category as RecommendCategory
        // Box draws its children in declaration order, so the gradient Spacer covers this image
        // and the icon and text stay on top of both; a failed load shows a flat bg_03 fill
        // instead.
        AsyncImage(
            model = recommendCategory.image?.picURL,
            contentDescription = recommendCategory.name,
            modifier = Modifier
                .fillMaxSize(),
            error = ColorPainter(colorResource(R.color.bg_03)),
            contentScale = ContentScale.Crop
        )

        // 底部黑色半透蒙层：10% → 50% 阴影
        Spacer(
            modifier = Modifier
                .size(size)
                .background(
                    Brush.verticalGradient(
                        colors = listOf(
                            colorResource(R.color.backtrans_10),
                            colorResource(R.color.blacktrans_50)
                        )
                    )
                )
        )

        // 右上角分类图标
        AsyncImage(
            model = recommendCategory.catIcon?.picURL,
            contentDescription = recommendCategory.name,
            modifier = Modifier
                .padding(4.dp)
                .size(16.dp)
                .align(Alignment.TopEnd),
            contentScale = ContentScale.Inside,
            colorFilter = ColorFilter.tint(Color.White)
        )

        // Trace: with no i18n the default name shows; with i18n set but translation disabled the
        // default name still shows, even though localizedText has already run; with both set the
        // localized text shows, cut with an ellipsis after two lines.
        Text(
            // Localized name when present and enabled, otherwise the default name
            text = recommendCategory.i18n?.let { I18nUtils.localizedText(it) }?.takeIf { I18nUtils.isTranslateEnabled() } ?: recommendCategory.name,
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(8.dp),
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            style = TextStyle(
                color = colorResource(R.color.white),
                fontSize = 14.sp,
                fontWeight = FontWeight(600),
                letterSpacing = 0.42.sp,
                lineHeight = 19.6.sp,
            )
        )
    }
}

/**
 * When the view's onCategoryClick is null the tap does nothing; otherwise the callback receives
 * this Category, not the cast RecommendCategory.
 */
private fun Category.handleCategoryClick(view: SearchStarterView) {
    view.onCategoryClick?.invoke(this)
}
