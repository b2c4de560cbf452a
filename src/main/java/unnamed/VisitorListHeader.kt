/*
 * Lays the visitor list's top out as one padded column whose measured height is reported to the
 * caller. The server header block and the premium banner each appear only under their own
 * conditions. The sort-tab row always comes last, and its tabs are keyed by list index.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R
import pdb.app.repo.user.PremiumBannerData
import pdb.app.repo.user.Visitor
import pdb.app.repo.user.VisitorHeader
import pdb.app.wording.R.string

/**
 * The top of the visitor list: the server's header (image, title, description), the premium
 * banner for users who are not pro, and the two sort tabs (0: newest visits, 1: top visitors).
 * Its measured height goes to [onHeightChange], so the empty view below can fill the rest.
 */
@Composable
fun VisitorListHeader(
    header: VisitorHeader?,
    onHeightChange: (Int) -> Unit,
    visitors: List<Visitor>,
    premiumBanner: PremiumBannerData?,
    isPro: Boolean,
    selectedTab: Int,
    onFilterTabClick: (selectTab: Int, newTab: Int) -> Unit,
) {
    // onSizeChanged fires again whenever the header, banner or tab row appears or goes. The
    // callback therefore sees each new pixel height, which covers all children and the 8.dp gaps
    // between them.
    Column(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp).onSizeChanged { onHeightChange(it.height) },
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // With a null header the image, title and description are all skipped, so the column
        // starts with the banner or the tabs.
        if (header != null) {
            AsyncImage(
                model = header.image.picURL,
                contentDescription = null,
                modifier = Modifier.size(64.dp),
                contentScale = ContentScale.Crop,
            )
            Text(
                header.title,
                style = TextStyle(color = colorResource(R.color.gray_01), fontSize = 20.sp, fontWeight = FontWeight(700)),
            )
            Text(header.description, style = TextStyle(color = colorResource(R.color.gray_04), fontSize = 14.sp))
        }
        // The banner needs all three conditions: a non-pro user, banner data and at least one
        // visitor. For example, a non-pro user with an empty visitor list sees no banner.
        if (!isPro && premiumBanner != null && visitors.isNotEmpty()) {
            PremiumBanner(premiumBanner, PremiumBannerType.Visitor)
        }
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            // Tab indices follow this list's order, so 0 is common_recently and 1 is common_top. A
            // click on the selected tab is ignored. Any other click passes the old index, then the
            // new one, e.g. (0, 1). The selected tab is drawn in gray_01 at weight 600, the others
            // in gray_04 at weight 400.
            listOf(string.common_recently, string.common_top).forEachIndexed { index, label ->
                Text(
                    stringResource(label),
                    Modifier.clickable { if (index != selectedTab) onFilterTabClick(selectedTab, index) },
                    style = TextStyle(
                        color = colorResource(if (index == selectedTab) R.color.gray_01 else R.color.gray_04),
                        fontSize = 14.sp,
                        fontWeight = FontWeight(if (index == selectedTab) 600 else 400),
                    ),
                )
            }
        }
    }
}
