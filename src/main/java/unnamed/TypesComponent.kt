/*
 * Draws grouped personality types as collapsible sections of round buttons, either in a plain
 * Column or in a LazyColumn. Both forms keep each group's open or closed state in a snapshot map
 * keyed by group name, which a tap on the group's header row flips, plus a second map giving how
 * many buttons fit in each row. For the group named "Four Letter", each personality string gets a
 * text color chosen by which letters it contains, and other groups use gray. A tap on a button
 * hands its Personality to the caller's onClick.
 */
package unnamed
import unnamed.noRippleClickable as clickableArea

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R
import pdb.app.personality.api.Types
import pdb.app.repo.Personality
import pdb.app.wording.R as WordingR

/**
 * Each group becomes a header row followed by an animated FlowRow of buttons. The entry whose
 * string equals highlightedPersonality gets a visible border and a small label, from
 * personality_type_you, overlapping its top edge.
 */
@Composable
fun AllPersonalityTypes(
    modifier: Modifier = Modifier,
    types: List<Types>,
    highlightedPersonality: String? = null,
    onClick: (Personality) -> Unit
) {
    // Both named groups start open. Any other group name is absent from the map, and reads as
    // closed because every check compares with true. The first tap on such a group stores true and
    // opens it.
    val expandedTypes = remember { mutableStateMapOf<String, Boolean>("Four Letter" to true, "Enneagram" to true) }
    // Groups not listed here fall back to 2 buttons per row where the FlowRow reads this map.
    val rowLimits = remember { mutableStateMapOf("Four Letter" to 4, "Enneagram" to 4) }
    val context = LocalContext.current
    // The map is recomputed only when types changes. It is null when no group is named "Four
    // Letter", so lookups below go through ?. and end up gray.
    val mbtiTypeColors = remember(types) {
        val mbti = types.firstOrNull { it.name == "Four Letter" } ?: return@remember null
        val skyblue = Color(getColorCompat(context, R.color.skyblue))
        val sj = Color(getColorCompat(context, R.color.solid_viva_darkgolden))
        val nf = Color(getColorCompat(context, R.color.solid_viva_brightblue))
        val nt = Color(getColorCompat(context, R.color.solid_viva_brightpurple))
        val defaultColor = Color(getColorCompat(context, R.color.gray_03))
        mbti.types.associate {
            val colors = it.personality
            // The first matching branch wins, and letters are searched anywhere in the string. For
            // example, "ESFJ" has S and J and gets skyblue, "ISTP" has S and P and gets sj, and
            // "INFJ" has N and F and gets nf before the N and T test is reached.
            val color = when {
                colors.contains("S") && colors.contains("J") -> skyblue
                colors.contains("S") && colors.contains("P") -> sj
                colors.contains("N") && colors.contains("F") -> nf
                colors.contains("N") && colors.contains("T") -> nt
                else -> defaultColor
            }
            // The key is the whole personality string, which is the same value looked up when each
            // button is drawn.
            it.personality to color
        }
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The caller's modifier is used for the outer Column and again for every header row, so
        // any padding or size it carries applies in both places.
        types.forEach {
            Row(
                modifier = modifier
                    .padding(top = 24.dp)
                    .clickableArea { expandedTypes.toggleTypeExpanded(it) },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = it.name,
                    style = TextStyle(
                        fontSize = 14.sp,
                        lineHeight = 19.6.sp,
                        fontWeight = FontWeight(600),
                        color = colorResource(R.color.gray_01),
                        letterSpacing = 0.42.sp,
                    )
                )
                // The arrow turns to 90 degrees while the group's map entry is true and to -90
                // degrees otherwise, so it follows the same state as the animated body below.
                Image(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .rotate(if (expandedTypes[it.name] == true) 90f else -90f),
                    painter = painterResource(R.drawable.ic_arrow_16),
                    contentDescription = "",
                    colorFilter = ColorFilter.tint(colorResource(R.color.gray_01)),
                )
            }
            // Only an entry that is exactly true shows the body. An absent entry or false hides
            // it, with a vertical shrink.
            AnimatedVisibility(
                visible = expandedTypes[it.name] == true,
                enter = expandVertically(),
                exit = shrinkVertically(),
            ) {
                // Every button has weight 1, so the buttons in one row share its width equally.
                // With a limit of 4, four buttons each get about a quarter of the width, less the
                // 8dp gaps.
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    maxItemsInEachRow = rowLimits[it.name] ?: 2,
                ) {
                    it.types.forEach { personality ->
                        if (personality.personality == highlightedPersonality) {
                            val bgColor = colorResource(R.color.bg_03)
                            // The weight sits on this Box rather than on the button, so the button
                            // can fill the Box while the label is stacked over its top center.
                            Box(
                                modifier = Modifier
                                    .defaultMinSize(minWidth = 40.dp, minHeight = 40.dp)
                                    .weight(1f)
                            ) {
                                // Here borderColor is gray_04, so only the highlighted entry shows
                                // a visible 1dp border. Other calls keep the transparent default.
                                TypeItem(
                                    modifier = Modifier.fillMaxWidth(),
                                    personality,
                                    textColor = mbtiTypeColors?.get(personality.personality)
                                        ?: colorResource(R.color.gray_03),
                                    onClick = onClick,
                                    borderColor = colorResource(R.color.gray_04),
                                )
                                // This is the vertical start of the backing fill, in pixels for
                                // the current density.
                                val startY = with(LocalDensity.current) { 7.dp.toPx() }
                                // The label is 14dp tall and is moved up 3.5dp, so it straddles
                                // the top edge of the button under it.
                                Text(
                                    modifier = Modifier
                                        .height(14.dp)
                                        .padding(horizontal = 4.dp)
                                        .offset(0.dp, -3.5.dp)
                                        .align(Alignment.TopCenter)
                                        .drawWithContent {
                                            // With no size given, the rectangle runs from topLeft
                                            // to the label's right and bottom edges. This fills
                                            // the lower 7dp of the 14dp label with bg_03 before
                                            // the text is drawn on top.
                                            drawRect(bgColor, topLeft = Offset(0f, startY))
                                            drawContent()
                                        },
                                    style = TextStyle(
                                        fontSize = 10.sp,
                                        lineHeight = 14.sp,
                                        fontWeight = FontWeight(600),
                                        color = colorResource(R.color.gray_04),
                                        textAlign = TextAlign.Center,
                                        letterSpacing = 0.3.sp,
                                    ),
                                    text = stringResource(WordingR.string.personality_type_you),
                                )
                            }
                        } else {
                            // Without a border color this uses the transparent default, so its
                            // layout matches the highlighted button but shows no outline.
                            TypeItem(
                                modifier = Modifier
                                    .defaultMinSize(minWidth = 40.dp, minHeight = 40.dp)
                                    .weight(1f),
                                personality,
                                textColor = mbtiTypeColors?.get(personality.personality)
                                    ?: colorResource(R.color.gray_03),
                                onClick = onClick,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * A missing entry counts as false, so the first toggle stores true.
 */
private fun SnapshotStateMap<String, Boolean>.toggleTypeExpanded(types: Types) {
    this[types.name] = !(this[types.name] ?: false)
}

/**
 * Uses the same state maps and color rule as AllPersonalityTypes but lays the groups out in a
 * LazyColumn, without any highlighted entry.
 */
@Composable
fun LazyAllPersonalityTypes(
    modifier: Modifier = Modifier,
    types: List<Types>,
    onClick: (Personality) -> Unit
) {
    val expandedTypes = remember { mutableStateMapOf<String, Boolean>("Four Letter" to true, "Enneagram" to true) }
    val rowLimits = remember { mutableStateMapOf("Four Letter" to 4, "Enneagram" to 4) }
    val context = LocalContext.current
    val mbtiTypeColors = remember(types) {
        val mbti = types.firstOrNull { it.name == "Four Letter" } ?: return@remember null
        val skyblue = Color(getColorCompat(context, R.color.skyblue))
        val sj = Color(getColorCompat(context, R.color.solid_viva_darkgolden))
        val nf = Color(getColorCompat(context, R.color.solid_viva_brightblue))
        val nt = Color(getColorCompat(context, R.color.solid_viva_brightpurple))
        val defaultColor = Color(getColorCompat(context, R.color.gray_03))
        mbti.types.associate {
            val colors = it.personality
            val color = when {
                colors.contains("S") && colors.contains("J") -> skyblue
                colors.contains("S") && colors.contains("P") -> sj
                colors.contains("N") && colors.contains("F") -> nf
                colors.contains("N") && colors.contains("T") -> nt
                else -> defaultColor
            }
            it.personality to color
        }
    }
    LazyColumn(
        modifier = modifier,
    ) {
        // The LazyListScope receiver is passed in explicitly, because populateLazyTypes is a plain
        // function rather than an extension on the scope.
        populateLazyTypes(types, modifier, expandedTypes, rowLimits, onClick, mbtiTypeColors, this)
    }
}

/**
 * Adds two list items per group, one for the header and one holding the whole FlowRow, so the
 * header and the body are laid out and recycled as separate entries.
 */
private fun populateLazyTypes(
    types: List<Types>,
    modifier: Modifier,
    expandedTypes: SnapshotStateMap<String, Boolean>,
    rowLimits: SnapshotStateMap<String, Int>,
    onClick: (Personality) -> Unit,
    mbtiTypeColors: Map<String, Color>?,
    lazyListScope: LazyListScope
) {
    types.forEach { t ->
        lazyListScope.item {
            Row(
                modifier = modifier
                    .padding(top = 24.dp)
                    .clickableArea { expandedTypes.toggleTypeExpanded(t) },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = t.name,
                    style = TextStyle(
                        fontSize = 14.sp,
                        lineHeight = 19.6.sp,
                        fontWeight = FontWeight(600),
                        color = colorResource(R.color.gray_01),
                        letterSpacing = 0.42.sp,
                    )
                )
                Image(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .rotate(if (expandedTypes[t.name] == true) 90f else -90f),
                    painter = painterResource(R.drawable.ic_arrow_16),
                    contentDescription = "",
                    colorFilter = ColorFilter.tint(colorResource(R.color.gray_01)),
                )
            }
        }
        // A group whose isByLocalQuery is true stays visible whatever the map holds, so tapping
        // its header only turns the arrow. A null value counts the same as false here.
        lazyListScope.item {
            AnimatedVisibility(
                visible = expandedTypes[t.name] == true || t.isByLocalQuery == true,
                enter = expandVertically(),
                exit = shrinkVertically(),
            ) {
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    maxItemsInEachRow = rowLimits[t.name] ?: 2,
                ) {
                    // Buttons are built inline with no border instead of through TypeItem, and use
                    // the same container color, shape and padding.
                    t.types.forEachIndexed { index, personality ->
                        Button(
                            onClick = { onClick(personality) },
                            modifier = Modifier
                                .defaultMinSize(minWidth = 40.dp, minHeight = 40.dp)
                                .weight(1f),
                            shape = CircleShape,
                            colors = ButtonDefaults.buttonColors(
                                containerColor = colorResource(R.color.bg_03),
                            ),
                            border = null,
                            contentPadding = PaddingValues(10.dp)
                        ) {
                            Box(
                                modifier = Modifier.fillMaxWidth()
                            ) {
                                Text(
                                    modifier = Modifier.align(Alignment.Center),
                                    style = TextStyle(
                                        fontSize = 14.sp,
                                        lineHeight = 19.6.sp,
                                        fontWeight = FontWeight(400),
                                        color = if (t.name == "Four Letter") {
                                            mbtiTypeColors?.get(personality.personality)
                                                ?: colorResource(R.color.gray_03)
                                        } else colorResource(R.color.gray_03),
                                        letterSpacing = 0.42.sp,
                                    ),
                                    text = personality.personality,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
    // Adds one empty item after the last group, so the list always ends with an entry that has no
    // content.
    lazyListScope.item { }
}

/**
 * A round button with a bg_03 fill and a 1dp border that is always drawn, in borderColor. The
 * personality string is centered inside it.
 */
@Composable
fun TypeItem(
    modifier: Modifier,
    type: Personality,
    borderColor: Color = Color.Transparent,
    textColor: Color = colorResource(R.color.gray_03),
    onClick: (Personality) -> Unit
) {
    Button(
        onClick = { onClick(type) },
        modifier = modifier,
        shape = CircleShape,
        colors = ButtonDefaults.buttonColors(
            containerColor = colorResource(R.color.bg_03),
        ),
        border = BorderStroke(1.dp, borderColor),
        contentPadding = PaddingValues(10.dp)
    ) {
        // The full-width Box lets the text center within whatever width the caller's modifier
        // gives the button.
        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(
                modifier = Modifier.align(Alignment.Center),
                style = TextStyle(
                    fontSize = 14.sp,
                    lineHeight = 19.6.sp,
                    fontWeight = FontWeight(400),
                    color = textColor,
                    letterSpacing = 0.42.sp,
                ),
                text = type.personality,
            )
        }
    }
}
