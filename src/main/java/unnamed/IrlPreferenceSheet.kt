/*
 * Composables for an in-person meeting preference sheet. PreferenceRoot draws a summary from up to
 * six nullable IRLFilter values plus the chosen languages, and drops each section whose filter is
 * null. Gender is chosen inline; the other rows, the language add and delete controls and the
 * retry action only call the caller's callbacks. GeoScreen, PersonalityScreen and RelationScreen
 * are option lists, each under a TitleBar, that report the tapped Option through onSelected. No
 * composable here holds state, so a choice shows up only after the caller passes in updated
 * filters and recomposes.
 */
package unnamed

import unnamed.tappable as onClick

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import pdb.app.base.R
import pdb.app.network.bean.Language
import pdb.app.repo.irl.IRLFilter
import pdb.app.repo.irl.Option
import pdb.app.wording.R as WordingR

/**
 * Header row shared by the three option screens, with a tinted back arrow at the start and the
 * title centred across the full width.
 */
@Composable
fun TitleBar(
    modifier: Modifier,
    title: String,
    onNavBackClick: () -> Unit
) {
    // TopStart is only the default alignment; both children override it with their own align, so
    // the arrow and the title are placed independently inside the same box.
    Box(
        modifier = modifier.padding(horizontal = 12.dp, vertical = 0.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The arrow is 24dp and tinted with gray_01, the same colour as the title; tapping it
        // calls onNavBackClick through the tappable modifier, imported as onClick.
        Image(painter = painterResource(id = R.drawable.ic_back_arrow),
            contentDescription = "nav-up",
            modifier = Modifier
                .size(24.dp)
                .align(Alignment.CenterStart)
                .onClick(onNavBackClick),
            colorFilter = ColorFilter.tint(colorResource(id = R.color.gray_01))
        )
        // fillMaxWidth with TextAlign.Center centres the title on the whole bar rather than on the
        // space left after the arrow, so it stays centred however wide the arrow is.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .align(Alignment.Center),
            text = title,
            style = TextStyle(
                fontSize = 16.sp,
                lineHeight = 22.4.sp,
                fontWeight = FontWeight(600),
                color = colorResource(id = R.color.gray_01),
                textAlign = TextAlign.Center,
                letterSpacing = 0.48.sp,
            ),
        )
    }
}


/**
 * One tappable cell in the gender row, showing a large emoji above a smaller label; the caller
 * supplies the click handling through modifier.
 */
@Composable
fun GenderItem(
    modifier: Modifier,
    emoji: String,
    name: String,
    selected: Boolean,
    color: Color? = null
) {
    // Both branches use the same 8dp rounded shape, so the only difference between states is the
    // colour: window_bg when selected, Color.Unspecified otherwise.
    val backgroundModifier = if (selected) {
        Modifier.background(
            colorResource(id = R.color.window_bg),
            shape = RoundedCornerShape(8.dp)
        )
    } else {
        Modifier.background(
            Color.Unspecified,
            shape = RoundedCornerShape(8.dp)
        )
    }
    // The background is chained after the caller's modifier and before the padding, so the
    // highlight covers the padded area and also picks up the caller's weight.
    Column(
        modifier = modifier.then(backgroundModifier)
            .padding(horizontal = 8.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A non-null color overrides both texts; for example, with color = null the emoji falls
        // back to gray_01 and the name to gray_02, while passing one Color gives both texts that
        // same colour.
        Text(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            text = emoji,
            style = TextStyle(
                fontSize = 32.sp,
                lineHeight = 44.8.sp,
                fontWeight = FontWeight(600),
                color = color ?: colorResource(id = R.color.gray_01),
                textAlign = TextAlign.Center,
            )
        )

        // The 5.5dp top padding sets the gap between the emoji line and the label.
        Text(
            text = name,
            modifier = Modifier.align(Alignment.CenterHorizontally)
                .padding(top = 5.5.dp),
            style = TextStyle(
                fontSize = 14.sp,
                lineHeight = 19.6.sp,
                fontWeight = FontWeight(400),
                color = color ?: colorResource(id = R.color.gray_02),
                textAlign = TextAlign.Center,
                letterSpacing = 0.42.sp,
            )
        )

    }
}
/**
 * Option list for the geo filter; the first tappable row shows the filter's current display text,
 * then a title header, then one row per option.
 */
@Composable
fun GeoScreen(
    filter: IRLFilter,
    onNavBackClick: () -> Unit,
    onSelected: (Option) -> Unit
) {

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TitleBar(
            modifier = Modifier,
            title = filter.title,
            onNavBackClick = onNavBackClick
        )
        // rememberNestedScrollInteropConnection lets this Compose list pass scroll deltas to a
        // View-based nested scrolling parent that hosts it.
        LazyColumn(
            modifier = Modifier
                .padding(horizontal = 12.dp, vertical = 24.dp)
                .nestedScroll(rememberNestedScrollInteropConnection()),
        ) {
            item {
                // Tapping the current-value row reports the first option in the list; when options
                // is empty firstOrNull yields null and nothing is reported.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 12.dp)
                        .onClick { filter.options.firstOrNull()?.let(onSelected) },
                    text = filter.display,
                )
            }
            item {
                Text(
                    modifier = Modifier.padding(vertical = 8.dp),
                    text = filter.title,
                )
            }
            // Rows are built by index, and each click lambda captures its own option, so a tap
            // always reports the row that was tapped; an empty options list leaves only the
            // headers and the spacer.
            items(filter.options.size) { index ->
                val option = filter.options[index]
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 12.dp)
                        .onClick { onSelected(option) },
                    text = option.display,
                )
            }
            // The 56dp spacer at the end lets the last option scroll clear of whatever overlaps
            // the bottom of the sheet.
            item { Spacer(modifier = Modifier.height(56.dp)) }
        }
    }
}

/**
 * Option list for the personality filter, with the same title bar, padding and nested-scroll setup
 * as GeoScreen but no current-value row.
 */
@Composable
fun PersonalityScreen(
    filter: IRLFilter,
    onNavBackClick: () -> Unit,
    onSelected: (Option) -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TitleBar(
            modifier = Modifier,
            title = filter.title,
            onNavBackClick = onNavBackClick
        )
        LazyColumn(
            modifier = Modifier
                .padding(horizontal = 12.dp, vertical = 24.dp)
                .nestedScroll(rememberNestedScrollInteropConnection()),
        ) {
            item {
                Text(
                    text = "",
                    style = TextStyle(
                        fontSize = 12.sp,
                        fontWeight = FontWeight(400),
                        color = colorResource(id = R.color.gray_04),
                        textAlign = TextAlign.Start,
                    )
                )
            }
            // Each row reports its own captured option through onSelected and does not mark which
            // option is currently selected.
            items(filter.options.size) { index ->
                val option = filter.options[index]
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 12.dp)
                        .onClick { onSelected(option) },
                    text = option.display,
                )
            }
            item { Spacer(modifier = Modifier.height(56.dp)) }
        }
    }
}

/**
 * Option list for the relation filter: a title bar and one tappable row per option, followed by
 * the trailing spacer.
 */
@Composable
fun RelationScreen(
    filter: IRLFilter,
    onNavBackClick: () -> Unit,
    onSelected: (Option) -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TitleBar(
            modifier = Modifier,
            title = filter.title,
            onNavBackClick = onNavBackClick
        )
        LazyColumn(
            modifier = Modifier
                .padding(horizontal = 12.dp, vertical = 24.dp),
        ) {
            // Same index-based rows as the other screens; with an empty options list only the 56dp
            // spacer is emitted.
            items(filter.options.size) { index ->
                val option = filter.options[index]
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 12.dp)
                        .onClick { onSelected(option) },
                    text = option.display,
                )
            }
            item { Spacer(modifier = Modifier.height(56.dp)) }
        }
    }
}

/**
 * Top-level preference summary; a null filter hides its section, and loadState drives the overlay
 * drawn above the content.
 */
@Composable
fun PreferenceRoot(
    gender: IRLFilter?,
    personality: IRLFilter?,
    geo: IRLFilter?,
    relation: IRLFilter?,
    connectBy: IRLFilter?,
    languages: IRLFilter?,
    selectedLanguages: List<Option>?,
    loadState: LoadState = LoadState.NONE,
    onRequestToPersonality: () -> Unit,
    onRequestToGeo: () -> Unit,
    onRequestToRelation: () -> Unit,
    onRequestSetGender: (IRLFilter, Option) -> Unit,
    onRequestConnectBy: () -> Unit,
    onRequestLoad: () -> Unit,
    onRequestAddLanguage: () -> Unit,
    onRequestDeleteLanguage: (Language) -> Unit
) {
    // The 120dp minimum height gives the centred load overlay room even when every filter is null
    // and only the heading renders.
    Box(
        modifier = Modifier.defaultMinSize(minHeight = 120.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The sheet heading uses the same text style as TitleBar but comes from a string
            // resource rather than a filter.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                text = stringResource(id = WordingR.string.setting_label_preferences),
                style = TextStyle(
                    fontSize = 16.sp,
                    lineHeight = 22.4.sp,
                    fontWeight = FontWeight(600),
                    color = colorResource(id = R.color.gray_01),
                    textAlign = TextAlign.Center,
                    letterSpacing = 0.48.sp,
                ),
            )
            // The "want to meet" card appears when at least one of gender, personality or geo is
            // non-null; relation, connectBy and languages have their own sections below.
            if (gender != null || personality != null || geo != null) {
                Text(
                    text = stringResource(id = WordingR.string.irl_pref_want_to_meet),
                    modifier = Modifier.padding(start = 24.dp, top = 24.dp),
                    style = TextStyle(
                        fontSize = 14.sp,
                        lineHeight = 19.6.sp,
                        fontWeight = FontWeight(400),
                        color = colorResource(id = R.color.gray_04),
                        letterSpacing = 0.42.sp,
                    )
                )
                // The padding comes before the background, so the content_bg card is inset 12dp
                // from the sides instead of running edge to edge.
                Column(
                    modifier = Modifier
                        .padding(start = 12.dp, top = 8.dp, end = 12.dp)
                        .background(
                            colorResource(id = R.color.content_bg),
                            shape = RoundedCornerShape(8.dp)
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    // Every gender option is drawn in a single Row rather than a dialog; a tap
                    // changes nothing here and only reports the filter and option to
                    // onRequestSetGender.
                    gender?.let { splitTwo ->
                        Row(
                            Modifier.padding(12.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // weight(1.0f) on each item splits the row evenly, so three options
                            // each take one third of the width; an option with no emoji shows its
                            // display text in the emoji slot.
                            splitTwo.options.forEach { selected ->
                                GenderItem(
                                    modifier = Modifier
                                        .weight(1.0f)
                                        .onClick {
                                            // The analytics event is tracked before the callback,
                                            // so it is recorded even if handling the selection
                                            // fails afterwards.
                                            AnalyticsTracker.track("connectPreferenceGenderClick")
                                            onRequestSetGender(splitTwo, selected)
                                        },
                                    emoji = selected.emoji ?: selected.display,
                                    name = selected.display,
                                    selected = splitTwo.selected == selected.id
                                )
                            }
                        }
                    }

                    // Each row in the card is preceded by a thin divider indented 12dp from the
                    // start.
                    personality?.let { personalityFilter ->
                        HorizontalDivider(
                            modifier = Modifier.padding(start = 12.dp),
                            thickness = 0.5.dp,
                            color = colorResource(id = R.color.window_bg)
                        )
                        // The row passes the filter title as its name and the current display text
                        // as trailing content, and leaves navigation to the caller through
                        // onRequestToPersonality.
                        SettingActionCell(
                            name = personalityFilter.title,
                            icon = { },
                            onClick = onRequestToPersonality,
                        ) {
                            Text(
                                text = personalityFilter.display,
                                style = TextStyle(
                                    fontSize = 14.sp,
                                    lineHeight = 19.6.sp,
                                    fontWeight = FontWeight(400),
                                    color = colorResource(id = R.color.gray_03),
                                    letterSpacing = 0.42.sp,
                                )
                            )
                        }
                    }

                    // Same layout as the personality row, wired to onRequestToGeo and showing
                    // geoFilter.display.
                    geo?.let { geoFilter ->
                        HorizontalDivider(
                            modifier = Modifier.padding(start = 12.dp),
                            thickness = 0.5.dp,
                            color = colorResource(id = R.color.window_bg)
                        )
                        SettingActionCell(
                            name = geoFilter.title,
                            icon = { },
                            onClick = onRequestToGeo,
                        ) {
                            Text(
                                text = geoFilter.display,
                                style = TextStyle(
                                    fontSize = 14.sp,
                                    lineHeight = 19.6.sp,
                                    fontWeight = FontWeight(400),
                                    color = colorResource(id = R.color.gray_03),
                                    letterSpacing = 0.42.sp,
                                )
                            )
                        }
                    }

                }
            }
            // The languages card is driven by selectedLanguages for its rows and by languageFilter
            // only for its limit.
            languages?.let { languageFilter ->
                Text(
                    text = stringResource(id = WordingR.string.irl_pref_section_languages),
                    modifier = Modifier.padding(start = 24.dp, top = 24.dp, bottom = 8.dp),
                    style = TextStyle(
                        fontSize = 14.sp,
                        lineHeight = 19.6.sp,
                        fontWeight = FontWeight(400),
                        color = colorResource(id = R.color.gray_04),
                        letterSpacing = 0.42.sp,
                    )
                )
                Column(
                    modifier = Modifier
                        .padding(horizontal = 12.dp)
                        .background(
                            colorResource(id = R.color.content_bg),
                            shape = RoundedCornerShape(8.dp)
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Builds a Language from each selected Option's id and puts its display text
                    // in the other three constructor arguments, in the form LanguageItem and
                    // onRequestDeleteLanguage take.
                    val languageList = selectedLanguages?.map {
                        Language(it.id, it.display, it.display, it.display)
                    }
                    // A null selectedLanguages draws no rows, but the add button below can still
                    // appear because the count then counts as zero.
                    languageList?.let { list ->
                        list.forEachIndexed { index, language ->
                            if (index > 0) {
                                // The divider is drawn only from the second language on, so it
                                // separates rows and never sits above the first one.
                                HorizontalDivider(
                                    thickness = 0.5.dp,
                                    color = colorResource(id = R.color.gray_05)
                                )
                            }
                            // The trailing lambda passes the same mapped Language to the delete
                            // callback, so the caller receives the Option's id inside it.
                            LanguageItem(
                                Modifier
                                    .fillMaxWidth()
                                    .padding(12.dp),
                                language
                            ) {
                                onRequestDeleteLanguage(language)
                            }
                        }
                    }
                    // at most three languages unless the filter sets its own limit
                    val count = selectedLanguages?.size ?: 0
                    // For example, with max null and two languages selected, 2 < 3 shows the
                    // button; with three selected it is hidden; with max = 5 it stays until five
                    // are chosen.
                    if (count < (languageFilter.max ?: 3)) {
                        AddLanguageButton(
                            Modifier
                                .fillMaxWidth()
                                .padding(12.dp)
                                .onClick(onRequestAddLanguage)
                        )
                    }
                }
            }
            // The hint sits under both the meet card and the languages card, so it appears if any
            // of those four filters exists; relation and connectBy alone do not bring it up.
            if (languages != null || gender != null || personality != null || geo != null) {
                Text(
                    text = stringResource(id = WordingR.string.irl_pref_want_meet_bottom_hint),
                    modifier = Modifier.padding(horizontal = 24.dp, vertical = 8.dp),
                    style = TextStyle(
                        fontSize = 12.sp,
                        lineHeight = 16.8.sp,
                        fontWeight = FontWeight(400),
                        color = colorResource(id = R.color.gray_04),
                        letterSpacing = 0.24.sp,
                    )
                )
            }
            relation?.let { relationFilter ->
                Text(
                    text = stringResource(id = WordingR.string.irl_pref_section_i_am),
                    modifier = Modifier.padding(start = 24.dp, top = 24.dp, bottom = 8.dp),
                    style = TextStyle(
                        fontSize = 14.sp,
                        lineHeight = 19.6.sp,
                        fontWeight = FontWeight(400),
                        color = colorResource(id = R.color.gray_04),
                        letterSpacing = 0.42.sp,
                    )
                )
                // Tapping forwards to onRequestToRelation, and the cell shows
                // relationFilter.display as its current value.
                SettingActionCell(
                    modifier = Modifier
                        .padding(horizontal = 12.dp)
                        .background(
                            colorResource(id = R.color.content_bg),
                            shape = RoundedCornerShape(8.dp)
                        ),
                    name = relationFilter.title,
                    onClick = onRequestToRelation,
                ) {
                    Text(
                        text = relationFilter.display,
                        style = TextStyle(
                            fontSize = 14.sp,
                            lineHeight = 19.6.sp,
                            fontWeight = FontWeight(400),
                            color = colorResource(id = R.color.gray_03),
                            letterSpacing = 0.42.sp,
                        )
                    )
                }
            }
            // The "connect by" section mirrors the relation section, with a title, one cell and
            // the current display text.
            connectBy?.let { connectByFilter ->
                Text(
                    text = stringResource(id = WordingR.string.irl_pref_section_i_connect_by),
                    modifier = Modifier.padding(start = 24.dp, top = 24.dp, bottom = 8.dp),
                    style = TextStyle(
                        fontSize = 14.sp,
                        lineHeight = 19.6.sp,
                        fontWeight = FontWeight(400),
                        color = colorResource(id = R.color.gray_04),
                        letterSpacing = 0.42.sp,
                    )
                )
                SettingActionCell(
                    modifier = Modifier
                        .padding(horizontal = 12.dp)
                        .background(
                            colorResource(id = R.color.content_bg),
                            shape = RoundedCornerShape(8.dp)
                        ),
                    name = connectByFilter.title,
                    onClick = onRequestConnectBy,
                ) {
                    Text(
                        text = connectByFilter.display,
                        style = TextStyle(
                            fontSize = 14.sp,
                            lineHeight = 19.6.sp,
                            fontWeight = FontWeight(400),
                            color = colorResource(id = R.color.gray_03),
                            letterSpacing = 0.42.sp,
                        )
                    )
                }
            }
            // 56dp of space plus the navigation bar inset keeps the last card from ending under
            // the system navigation bar.
            Spacer(modifier = Modifier
                .height(56.dp)
                .navigationBarsPadding(), )

        }
        // Declared after the Column inside the Box, the load layout is drawn above the content and
        // centred; its retry calls onRequestLoad, leaving reloading to the caller.
        LoadStateLayout(
            modifier = Modifier.align(Alignment.Center),
            state = loadState,
            onRetry = onRequestLoad
        )
    }
}
