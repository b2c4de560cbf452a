/*
 * Draws a scrollable settings-style screen for the current user. The screen has a top gap, a
 * rounded profile card with two navigation rows and, when hobbies are given, a card listing each
 * collection. UserHobbiesContent owns the scroll state and hands it to both the LazyColumn and
 * ListLoad, together with onRequestLoadMore. populateLazyColumn decides which items exist, and the
 * render helpers draw rows through SettingActionCell, whose trailing slot holds small grey
 * subtitle chips. Each row tap goes through Router.toCollection with UserContext.currentUserId();
 * the taps differ only in the content type and id they pass.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import pdb.app.base.R
import pdb.app.base.router.Router
import pdb.app.common.UserContext
import pdb.app.compose.ListLoad
import pdb.app.repo.collections.Collection
import pdb.app.wording.R as WordingR

object UserHobbiesScreen {

    @Composable
    fun UserHobbiesContent(
        name: String?,
        count: String?,
        hobbies: List<Collection>? = null,
        onRequestLoadMore: () -> Unit
    ) {
        // ListLoad receives this same state object, so it observes the scroll position of this
        // LazyColumn and not a separate one; remember keeps that position across recompositions.
        val listState = rememberLazyListState()

        LazyColumn(modifier = Modifier.padding(horizontal = 12.dp), state = listState) {
            // All content is built by the LazyListScope extension below, so this block only
            // declares items and draws nothing itself.
            populateLazyColumn(hobbies, name, count)
        }

        ListLoad(listState, onRequestLoadMore = onRequestLoadMore)
    }

    /**
     * Produces at most three list items: the gap, the profile card and one item holding every
     * collection. A null or empty hobbies list therefore yields exactly two items.
     */
    private fun LazyListScope.populateLazyColumn(
        hobbies: List<Collection>?,
        name: String?,
        count: String?
    ) {
        // The first list item is the top gap above the profile section.
        item { Spacer(modifier = Modifier.height(12.dp)) }
        item {
            renderProfileSection(name, count)
        }
        // The isNullOrEmpty contract lets hobbies be used as non-null inside the item lambda,
        // which is what renderCollections requires.
        if (!hobbies.isNullOrEmpty()) {
            item {
                renderCollections(hobbies)
            }
        }
    }

    @Composable
    private fun LazyItemScope.renderProfileSection(
        name: String?,
        count: String?
    ) {
        // Both rows share one rounded content_bg card, so the divider between them reads as an
        // inner separator and not as a gap between cards.
        Column(
            modifier =
            Modifier
                .padding(top = 8.dp)
                .background(
                    colorResource(id = R.color.content_bg),
                    shape = RoundedCornerShape(8.dp)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // renderSubtitle is an extension on BoxScope, so this trailing content block must run
            // with a BoxScope receiver supplied by SettingActionCell.
            SettingActionCell(
                modifier =
                Modifier.background(
                    colorResource(id = R.color.content_bg),
                    shape = RoundedCornerShape(8.dp)
                ),
                name = stringResource(id = WordingR.string.common_Profile),
                onClick = ::openProfile
            ) {
                renderSubtitle(name)
            }
            // A 1dp-high Spacer with a background acts as a divider line. Because padding is
            // applied before background, the coloured line starts 12dp in from the card's left
            // edge.
            Spacer(
                modifier =
                Modifier
                    .padding(start = 12.dp)
                    .height(1.dp)
                    .background(colorResource(id = R.color.divider_color))
            )
            SettingActionCell(
                modifier =
                Modifier.background(
                    colorResource(id = R.color.content_bg),
                    shape = RoundedCornerShape(8.dp)
                ),
                name = stringResource(id = WordingR.string.common_profile_lists),
                onClick = ::openSubcategory
            ) {
                renderListsSubtitle(count)
            }
        }
    }

    /**
     * Opens the collection route for the current user with the PROFILE content type's text and an
     * empty third argument.
     */
    private fun openProfile() {
        Router.toCollection(UserContext.currentUserId(), ContentType.PROFILE.text, "")
    }

    /**
     * Same route as openProfile, differing only in the SUBCATEGORY content type.
     */
    private fun openSubcategory() {
        Router.toCollection(
            UserContext.currentUserId(),
            ContentType.SUBCATEGORY.text,
            ""
        )
    }

    @Composable
    private fun BoxScope.renderSubtitle(
        name: String?
    ) {
        // When name is null no chip is drawn, and the row shows only its title.
        if (null != name) {
            Text(
                text = name,
                modifier =
                Modifier
                    .background(
                        colorResource(R.color.bg_03),
                        shape = RoundedCornerShape(4.dp)
                    )
                    .padding(horizontal = 6.dp, vertical = 3.dp),
                style =
                TextStyle(
                    color = colorResource(id = R.color.gray_03),
                    fontSize = 12.sp,
                    fontWeight = FontWeight(400),
                    letterSpacing = 0.48.sp,
                    lineHeight = 15.6.sp
                )
            )
        }
    }

    @Composable
    private fun BoxScope.renderListsSubtitle(
        count: String?
    ) {
        // Mirrors renderSubtitle but shows count. A null count leaves the lists row without a
        // chip.
        if (null != count) {
            Text(
                text = count,
                modifier =
                Modifier
                    .background(
                        colorResource(R.color.bg_03),
                        shape = RoundedCornerShape(4.dp)
                    )
                    .padding(horizontal = 6.dp, vertical = 3.dp),
                style =
                TextStyle(
                    color = colorResource(id = R.color.gray_03),
                    fontSize = 12.sp,
                    fontWeight = FontWeight(400),
                    letterSpacing = 0.48.sp,
                    lineHeight = 15.6.sp
                )
            )
        }
    }

    @Composable
    private fun LazyItemScope.renderCollections(
        hobbies: List<Collection>
    ) {
        // Section header drawn above the collections card. The 24dp top padding separates it from
        // the profile card above.
        Text(
            text = stringResource(id = WordingR.string.created_collections),
            modifier = Modifier.padding(start = 12.dp, top = 24.dp),
            style =
            TextStyle(
                color = colorResource(id = R.color.gray_04),
                fontSize = 12.sp,
                fontWeight = FontWeight(400),
                letterSpacing = 0.24.sp,
                lineHeight = 16.8.sp
            )
        )
        Column(
            modifier =
            Modifier
                .padding(top = 8.dp)
                .background(
                    colorResource(id = R.color.content_bg),
                    shape = RoundedCornerShape(8.dp)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Each collection becomes one arrowed row. The click lambda captures that row's own
            // Collection, so every row opens its own entry.
            hobbies.forEachIndexed { index, it ->
                SettingActionCell(
                    modifier =
                    Modifier.background(
                        colorResource(id = R.color.content_bg),
                        shape = RoundedCornerShape(8.dp)
                    ),
                    name = it.name(),
                    onClick = { openCollection(it) },
                    showArrow = true
                )
                // Divider is drawn after every item except the last. Example with 4 hobbies:
                // dividers follow indices 0, 1 and 2, none after 3. A single hobby gets no divider
                // at all.
                if (index < hobbies.size - 1) {
                    Spacer(
                        modifier =
                        Modifier
                            .padding(start = 12.dp)
                            .height(1.dp)
                            .background(colorResource(id = R.color.divider_color))
                    )
                }
            }
        }
    }

    private fun openCollection(
        it: Collection
    ) {
        // Unlike the profile and lists routes, this passes a null content type and uses the
        // collection's id as the third argument.
        Router.toCollection(UserContext.currentUserId(), null, it.id)
    }
}
