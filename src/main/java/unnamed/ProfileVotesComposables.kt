/*
 * Renders a profile's personality-vote panel in Jetpack Compose, in a compact layout
 * (ProfileVotes) and a card-based large layout (ProfileVotesLarge). Both layouts take the same
 * inputs. Each shows four MBTI letters and four cognitive functions on one side, and the leading
 * Four Letter and Enneagram vote shares on the other. Letter, Function and VoteBreakdown are the
 * building blocks both layouts call for each cell or bar. For each system, the first VoteBreakdown
 * supplies the data: its counts are summed for the percent labels, and the largest count scales
 * the bar lengths. Taps go back to the caller through onAboutClick, onAllVotesClick and
 * onRequestVote, except on an in-debate letter, which shows a toast instead.
 */
package unnamed
import unnamed.noRippleClickable as nonRippleClickable

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import pdb.app.base.R
import pdb.app.base.toast.AppToast
import pdb.app.repo.profile.Breakdown
import pdb.app.repo.profile.CognitiveFunctions
import pdb.app.repo.profile.MbtiLetterStatus
import pdb.app.repo.profile.VoteBreakdown
import pdb.app.wording.R as WordingR

/**
 * Compact layout. A top row holds two equal-weight columns 24dp apart: the left one (letters and
 * functions) calls onAboutClick, and the right one (vote bars) calls onAllVotesClick. A full-width
 * vote pill sits below the row. The highlighted parameter is not read here; the first bar of each
 * system is highlighted instead.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ProfileVotes(
    modifier: Modifier = Modifier,
    type: String?,
    status: MbtiLetterStatus?,
    functions: CognitiveFunctions?,
    list: List<VoteBreakdown>?,
    said: String?,
    voteCount: Int = 0,
    highlighted: Boolean,
    onRequestVote: () -> Unit,
    onAboutClick: () -> Unit,
    onAllVotesClick: () -> Unit,
) {
    // only the Four Letter and Enneagram votes, grouped by system
    val votes = remember(list) {
        // Keyed on list, so the filter and grouping rerun only when a different list value
        // arrives. A null list gives a null map, and then neither vote section renders. Group keys
        // keep each entry's own spelling of system, while the lookups further down use the exact
        // strings "Four Letter" and "Enneagram".
        list?.asSequence()
            ?.filter {
                // The match ignores case, so values such as "ENNEAGRAM" pass the filter.
                it.system.equals("Enneagram", ignoreCase = true) ||
                    it.system.equals("Four Letter", ignoreCase = true)
            }
            ?.groupBy { it.system }
            ?.toMap()
    }
    // Outer column: the two-column row on top, then the request-vote pill below it.
    Column(modifier, Arrangement.Top, Alignment.Start) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The weight of 1f splits the row's width evenly with the vote column, after the 24dp
            // spacer is taken out.
            Column(
                Modifier.weight(1f).nonRippleClickable(onAboutClick),
                Arrangement.spacedBy(12.dp),
                Alignment.Start
            ) {
                // said & verified
                if (!said.isNullOrEmpty()) {
                    // When a said value is present, it replaces the "about" header. The value is
                    // shown in yellow with a verify icon and the common_said wording after it,
                    // wrapping as a FlowRow if space runs short.
                    FlowRow(
                        Modifier.wrapContentHeight(Alignment.CenterVertically),
                        horizontalArrangement = Arrangement.spacedBy(2.dp)
                    ) {
                        // The said text is capped at 100dp and one line, ending in an ellipsis, so
                        // a long value cannot push the icon and label out of the row.
                        Text(
                            said,
                            Modifier.align(Alignment.CenterVertically).widthIn(max = 100.dp),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TextStyle(
                                fontSize = 14.sp,
                                lineHeight = 19.6.sp,
                                fontWeight = FontWeight(400),
                                color = colorResource(R.color.solid_yellow_01),
                                letterSpacing = 0.42.sp
                            )
                        )
                        Icon(
                            painterResource(R.drawable.ic_verify),
                            "",
                            Modifier.size(16.dp).align(Alignment.CenterVertically),
                            tint = colorResource(R.color.solid_yellow_01)
                        )
                        Text(
                            stringResource(WordingR.string.common_said),
                            Modifier.align(Alignment.CenterVertically),
                            style = TextStyle(
                                fontSize = 14.sp,
                                lineHeight = 19.6.sp,
                                fontWeight = FontWeight(400),
                                color = colorResource(R.color.solid_yellow_01),
                                letterSpacing = 0.42.sp
                            )
                        )
                    }
                } else {
                    // With no said value, the header reads about_x for the given type, followed by
                    // an arrow icon.
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // A null type falls back to the literal "MBTI" as the format argument.
                        Text(
                            stringResource(WordingR.string.about_x, type ?: "MBTI"),
                            style = TextStyle(
                                fontSize = 14.sp,
                                lineHeight = 18.2.sp,
                                fontWeight = FontWeight(400),
                                color = Color(0x99FFFFFF),
                                letterSpacing = 0.56.sp,
                            )
                        )
                        Image(
                            painterResource(R.drawable.ic_arrow_16),
                            "",
                            Modifier.size(16.dp).align(Alignment.CenterVertically),
                            contentScale = ContentScale.FillBounds,
                            colorFilter = ColorFilter.tint(Color(0x99FFFFFF))
                        )
                    }
                }

                // Four equal-width letter cells, one per dimension of status. Each gets a title
                // only when said is null or empty, so the labels disappear once a said value is
                // shown. Each gets a fraction of 0.4 when its dimension reports isInDebate, and 1
                // otherwise.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // A null status, or a null dimension, still reaches letterTitle and
                    // letterText, because both are called on a nullable receiver. Such a letter
                    // keeps full opacity, since the isInDebate check only yields 0.4 on a true
                    // result.
                    Letter(
                        Modifier.weight(1f),
                        if (said.isNullOrEmpty()) status?.energy.letterTitle() else null,
                        status?.energy.letterText(),
                        if (status?.energy?.isInDebate() == true) 0.4f else 1f,
                        onAboutClick
                    )
                    Letter(
                        Modifier.weight(1f),
                        if (said.isNullOrEmpty()) status?.information.letterTitle() else null,
                        status?.information.letterText(),
                        if (status?.information?.isInDebate() == true) 0.4f else 1f,
                        onAboutClick
                    )
                    Letter(
                        Modifier.weight(1f),
                        if (said.isNullOrEmpty()) status?.decisions.letterTitle() else null,
                        status?.decisions.letterText(),
                        if (status?.decisions?.isInDebate() == true) 0.4f else 1f,
                        onAboutClick
                    )
                    Letter(
                        Modifier.weight(1f),
                        if (said.isNullOrEmpty()) status?.lifestyle.letterTitle() else null,
                        status?.lifestyle.letterText(),
                        if (status?.lifestyle?.isInDebate() == true) 0.4f else 1f,
                        onAboutClick
                    )

                }

                // Four equal-width function cells with fixed English labels. A missing functions
                // object or a null function shows "-".
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Function(Modifier.weight(1f), "Dom", functions?.dom ?: "-")
                    Function(Modifier.weight(1f), "Aux", functions?.aux ?: "-")
                    Function(Modifier.weight(1f), "Tertiary", functions?.tert ?: "-")
                    Function(Modifier.weight(1f), "Inf", functions?.inf ?: "-")
                }
            }
            // Fixed gap between the letters column and the vote column. The two weighted columns
            // share whatever width is left.
            Spacer(Modifier.width(24.dp))

            // second item
            Column(
                Modifier.weight(1f)
                    .padding(bottom = 8.dp)
                    .nonRippleClickable(onAllVotesClick),
                Arrangement.Top,
                Alignment.Start
            ) {
                // Header of the vote column. Its text and arrow come from the same style as the
                // "about" header.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // The plural string is used only when voteCount is above 1, so 0 and 1 both
                    // use the singular profile_all_x_vote. The number itself is passed through
                    // formatCount.
                    Text(
                        stringResource(
                            if (voteCount > 1) WordingR.string.profile_all_x_votes else WordingR.string.profile_all_x_vote,
                            voteCount.formatCount()
                        ),
                        style = TextStyle(
                            fontSize = 14.sp,
                            lineHeight = 18.2.sp,
                            fontWeight = FontWeight(400),
                            color = Color(0x99FFFFFF),
                            letterSpacing = 0.56.sp,
                        )
                    )
                    Image(
                        painterResource(R.drawable.ic_arrow_16),
                        "",
                        Modifier.size(16.dp).align(Alignment.CenterVertically),
                        contentScale = ContentScale.FillBounds,
                        colorFilter = ColorFilter.tint(Color(0x99FFFFFF))
                    )
                }
                Spacer(Modifier.height(12.dp))

                // Only the first VoteBreakdown of the Four Letter group is used, and only its
                // first two Breakdown entries, in list order. Entries are not sorted here, so the
                // caller's order decides which two appear.
                votes?.get("Four Letter")?.firstOrNull()?.let { breakdown ->
                    val (sum, max) = remember(breakdown) {
                        // sum is the denominator for the percent labels, and max is the
                        // denominator for bar length. For example, counts 30, 10 and 5 give a sum
                        // of 45 and a max of 30. The first bar then gets fraction 1.0 and "66%"
                        // (66.66 is truncated by toInt), and the second gets 0.33 and "22%". The
                        // Int.MAX_VALUE fallback applies only when the list is empty, and then
                        // neither getOrNull below returns an entry.
                        Pair(
                            breakdown.breakdown.sumOf { it.count },
                            breakdown.breakdown.maxOfOrNull { it.count } ?: Int.MAX_VALUE
                        )
                    }
                    // The first entry is always drawn highlighted, which makes its bar more opaque
                    // than the second.
                    breakdown.breakdown.getOrNull(0)?.let { first ->
                        VoteBreakdown(
                            Modifier.fillMaxWidth(),
                            first,
                            first.count.toFloat() / max,
                            { (first.count.toFloat() / sum * 100).toInt().toString() + "%" },
                            true
                        )
                    }
                    // The second entry uses the default highlighted value of false. Its fraction
                    // reads index 1 directly; this is the same element as second, because
                    // getOrNull(1) has already confirmed it exists.
                    breakdown.breakdown.getOrNull(1)?.let { second ->
                        VoteBreakdown(
                            Modifier.fillMaxWidth(),
                            second,
                            breakdown.breakdown[1].count.toFloat() / max,
                            { (second.count.toFloat() / sum * 100).toInt().toString() + "%" }
                        )
                    }
                    // This spacer sits inside the let block, so the gap before the Enneagram
                    // section appears only when Four Letter data was drawn.
                    Spacer(Modifier.height(12.dp))
                }
                // Same computation as the Four Letter block, applied to the first Enneagram
                // breakdown. It has no trailing spacer because it is the last item in the column.
                votes?.get("Enneagram")?.firstOrNull()?.let { breakdown ->
                    val (sum, max) = remember(breakdown) {
                        Pair(
                            breakdown.breakdown.sumOf { it.count },
                            breakdown.breakdown.maxOfOrNull { it.count } ?: Int.MAX_VALUE
                        )
                    }
                    breakdown.breakdown.getOrNull(0)?.let { first ->
                        VoteBreakdown(
                            Modifier.fillMaxWidth(),
                            first,
                            first.count.toFloat() / max,
                            { (first.count.toFloat() / sum * 100).toInt().toString() + "%" },
                            true
                        )
                    }
                    breakdown.breakdown.getOrNull(1)?.let { second ->
                        VoteBreakdown(
                            Modifier.fillMaxWidth(),
                            second,
                            breakdown.breakdown[1].count.toFloat() / max,
                            { (second.count.toFloat() / sum * 100).toInt().toString() + "%" }
                        )
                    }
                }
            }
        }

        // Full-width request-vote pill with a 15% tinted yellow background. The click modifier
        // comes before the inner padding, so the padded area is part of the tap target.
        Box(
            Modifier.fillMaxWidth()
                .background(
                    colorResource(R.color.solid_yellow_01).copy(0.15f),
                    RoundedCornerShape(6.dp)
                )
                .nonRippleClickable(onRequestVote)
                .padding(horizontal = 12.dp, vertical = 4.dp),
            Alignment.TopStart
        ) {
            // Centering the icon and label row inside a full-width box keeps the pill's content in
            // the middle, even though the box itself aligns to TopStart.
            Row(
                Modifier.align(Alignment.Center),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Top
            ) {
                Image(
                    painterResource(R.drawable.ic_pa_vote), "",
                    Modifier.size(16.dp).align(Alignment.CenterVertically),
                    colorFilter = ColorFilter.tint(colorResource(R.color.solid_yellow_01))
                )
                Text(
                    stringResource(WordingR.string.profile_vote_action),
                    Modifier.align(Alignment.CenterVertically),
                    style = TextStyle(
                        fontWeight = FontWeight(700),
                        fontSize = 12.sp,
                        lineHeight = 16.8.sp,
                        color = colorResource(R.color.solid_yellow_01),
                        letterSpacing = 0.24.sp,
                    )
                )
            }
        }
    }
}

/**
 * Large layout, built from the same inputs and rules as ProfileVotes. Here the letters and
 * functions sit in one dark rounded card with a dashed divider along its bottom edge. A second
 * card below holds the vote header, the Four Letter and Enneagram columns side by side, and the
 * vote pill. The highlighted parameter is not read here either.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ProfileVotesLarge(
    modifier: Modifier = Modifier,
    type: String?,
    status: MbtiLetterStatus?,
    functions: CognitiveFunctions?,
    list: List<VoteBreakdown>?,
    said: String?,
    voteCount: Int = 0,
    highlighted: Boolean,
    onRequestVote: () -> Unit,
    onAboutClick: () -> Unit,
    onAllVotesClick: () -> Unit,
) {
    Column(modifier, Arrangement.Top, Alignment.Start) {
        // first item
        Box(Modifier, Alignment.TopStart) {
            // The click modifier comes after background and padding, so it is attached to the
            // inner content area of the card. This card's header, letters and functions follow the
            // same rules as in ProfileVotes.
            Column(
                Modifier
                    .background(
                        color = Color(0x4D000000),
                        shape = RoundedCornerShape(12.dp)
                    )
                    .padding(12.dp)
                    .nonRippleClickable(onAboutClick),
                Arrangement.spacedBy(12.dp),
                Alignment.Start
            ) {
                if (!said.isNullOrEmpty()) {
                    FlowRow(
                        Modifier.wrapContentHeight(Alignment.CenterVertically),
                        horizontalArrangement = Arrangement.spacedBy(2.dp)
                    ) {
                        Text(
                            said,
                            Modifier.align(Alignment.CenterVertically).widthIn(max = 100.dp),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TextStyle(
                                fontSize = 14.sp,
                                lineHeight = 19.6.sp,
                                fontWeight = FontWeight(400),
                                color = colorResource(R.color.solid_yellow_01),
                                letterSpacing = 0.42.sp
                            )
                        )
                        Icon(
                            painterResource(R.drawable.ic_verify),
                            "",
                            Modifier.size(16.dp).align(Alignment.CenterVertically),
                            tint = colorResource(R.color.solid_yellow_01)
                        )
                        Text(
                            stringResource(WordingR.string.common_said),
                            Modifier.align(Alignment.CenterVertically),
                            style = TextStyle(
                                fontSize = 14.sp,
                                lineHeight = 19.6.sp,
                                fontWeight = FontWeight(400),
                                color = colorResource(R.color.solid_yellow_01),
                                letterSpacing = 0.42.sp
                            )
                        )
                    }
                } else {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        Text(
                            stringResource(WordingR.string.about_x, type ?: "MBTI"),
                            style = TextStyle(
                                fontSize = 14.sp,
                                lineHeight = 18.2.sp,
                                fontWeight = FontWeight(400),
                                color = Color(0x99FFFFFF),
                                letterSpacing = 0.56.sp,
                            )
                        )
                        Image(
                            painterResource(R.drawable.ic_arrow_16),
                            "",
                            Modifier.size(16.dp).align(Alignment.CenterVertically),
                            contentScale = ContentScale.FillBounds,
                            colorFilter = ColorFilter.tint(Color(0x99FFFFFF))
                        )
                    }
                }

                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Letter(
                        Modifier.weight(1f),
                        if (said.isNullOrEmpty()) status?.energy.letterTitle() else null,
                        status?.energy.letterText(),
                        if (status?.energy?.isInDebate() == true) 0.4f else 1f,
                        onAboutClick
                    )
                    Letter(
                        Modifier.weight(1f),
                        if (said.isNullOrEmpty()) status?.information.letterTitle() else null,
                        status?.information.letterText(),
                        if (status?.information?.isInDebate() == true) 0.4f else 1f,
                        onAboutClick
                    )
                    Letter(
                        Modifier.weight(1f),
                        if (said.isNullOrEmpty()) status?.decisions.letterTitle() else null,
                        status?.decisions.letterText(),
                        if (status?.decisions?.isInDebate() == true) 0.4f else 1f,
                        onAboutClick
                    )
                    Letter(
                        Modifier.weight(1f),
                        if (said.isNullOrEmpty()) status?.lifestyle.letterTitle() else null,
                        status?.lifestyle.letterText(),
                        if (status?.lifestyle?.isInDebate() == true) 0.4f else 1f,
                        onAboutClick
                    )

                }
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Function(Modifier.weight(1f), "Dom", functions?.dom ?: "-")
                    Function(Modifier.weight(1f), "Aux", functions?.aux ?: "-")
                    Function(Modifier.weight(1f), "Tertiary", functions?.tert ?: "-")
                    Function(Modifier.weight(1f), "Inf", functions?.inf ?: "-")
                }
            }
            // The divider is aligned to the card's bottom edge, shifted 1dp down, and drawn above
            // its siblings via zIndex. Its horizontal padding keeps it 12dp in from each side,
            // matching the card's padding.
            HorizontalDivider(
                Modifier.align(Alignment.BottomCenter).offset(y = 1.dp).zIndex(100f)
                    .padding(horizontal = 12.dp),
                thickness = 2.dp,
                color = colorResource(R.color.solid_yellow_02).copy(alpha = 0.1f),
                effect = with(LocalDensity.current) {
                    // The dash length is defined in dp and converted with the current density, so
                    // the pattern looks the same on every screen density.
                    val interval = 2.dp
                    // The array gives equal on and off lengths, so dashes and gaps are both 2dp.
                    // The phase shifts the pattern start by one interval.
                    PathEffect.dashPathEffect(
                        floatArrayOf(interval.toPx(), interval.toPx()), interval.toPx()
                    )
                },
            )
        }

        // second item
        // only the Four Letter and Enneagram votes, grouped by system
        val votes = remember(list) {
            // Same filtering and grouping as in ProfileVotes, keyed on list. It is computed here
            // because only the second card reads it.
            list?.asSequence()
                ?.filter {
                    it.system.equals("Enneagram", ignoreCase = true) ||
                        it.system.equals("Four Letter", ignoreCase = true)
                }
                ?.groupBy { it.system }
                ?.toMap()
        }
        // Second card. Any tap inside its padded content area, including on the vote pill's
        // surroundings, goes to onAllVotesClick unless a nested click handler handles it first.
        Column(
            Modifier.background(
                color = Color(0x4D000000),
                shape = RoundedCornerShape(12.dp)
            )
                .padding(12.dp)
                .nonRippleClickable(onAllVotesClick),
            Arrangement.Top,
            Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    stringResource(
                        if (voteCount > 1) WordingR.string.profile_all_x_votes else WordingR.string.profile_all_x_vote,
                        voteCount.formatCount()
                    ),
                    style = TextStyle(
                        fontSize = 14.sp,
                        lineHeight = 18.2.sp,
                        fontWeight = FontWeight(400),
                        color = Color(0x99FFFFFF),
                        letterSpacing = 0.56.sp,
                    )
                )
                Image(
                    painterResource(R.drawable.ic_arrow_16),
                    "",
                    Modifier.size(16.dp).align(Alignment.CenterVertically),
                    contentScale = ContentScale.FillBounds,
                    colorFilter = ColorFilter.tint(Color(0x99FFFFFF))
                )
            }
            Spacer(Modifier.height(12.dp))

            // Unlike the compact layout, the two systems sit side by side in equal-weight columns
            // 24dp apart. A missing system leaves its column empty but still takes its half of the
            // width.
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                Column(Modifier.weight(1f), Arrangement.Top, Alignment.Start) {
                    // Same sum, max and two-entry rendering as the compact Four Letter block. For
                    // example, counts 8 and 2 give bars of 1.0 and 0.25, labelled "80%" and "20%".
                    votes?.get("Four Letter")?.firstOrNull()?.let { breakdown ->
                        val (sum, max) = remember(breakdown) {
                            Pair(
                                breakdown.breakdown.sumOf { it.count },
                                breakdown.breakdown.maxOfOrNull { it.count } ?: Int.MAX_VALUE
                            )
                        }
                        breakdown.breakdown.getOrNull(0)?.let { first ->
                            VoteBreakdown(
                                Modifier.fillMaxWidth(),
                                first,
                                first.count.toFloat() / max,
                                { (first.count.toFloat() / sum * 100).toInt().toString() + "%" },
                                true
                            )
                        }
                        breakdown.breakdown.getOrNull(1)?.let { second ->
                            VoteBreakdown(
                                Modifier.fillMaxWidth(),
                                second,
                                breakdown.breakdown[1].count.toFloat() / max,
                                { (second.count.toFloat() / sum * 100).toInt().toString() + "%" }
                            )
                        }
                        // The trailing spacer is inside the let block, so it appears only when
                        // Four Letter data exists.
                        Spacer(Modifier.height(12.dp))
                    }
                }
                // Fixed gap between the two vote columns. It is present even when one or both
                // columns are empty.
                Spacer(Modifier.width(24.dp))
                Column(Modifier.weight(1f), Arrangement.Top, Alignment.Start) {
                    votes?.get("Enneagram")?.firstOrNull()?.let { breakdown ->
                        val (sum, max) = remember(breakdown) {
                            Pair(
                                breakdown.breakdown.sumOf { it.count },
                                breakdown.breakdown.maxOfOrNull { it.count } ?: Int.MAX_VALUE
                            )
                        }
                        breakdown.breakdown.getOrNull(0)?.let { first ->
                            VoteBreakdown(
                                Modifier.fillMaxWidth(),
                                first,
                                first.count.toFloat() / max,
                                { (first.count.toFloat() / sum * 100).toInt().toString() + "%" },
                                true
                            )
                        }
                        breakdown.breakdown.getOrNull(1)?.let { second ->
                            VoteBreakdown(
                                Modifier.fillMaxWidth(),
                                second,
                                breakdown.breakdown[1].count.toFloat() / max,
                                { (second.count.toFloat() / sum * 100).toInt().toString() + "%" }
                            )
                        }
                    }
                }
            }

            // The pill is a child of the clickable second card, with an 8dp top padding that
            // separates it from the bars. Its own click modifier calls onRequestVote.
            Box(
                Modifier.padding(top = 8.dp)
                    .fillMaxWidth()
                    .background(
                        colorResource(R.color.solid_yellow_01).copy(0.15f),
                        RoundedCornerShape(6.dp)
                    )
                    .nonRippleClickable(onRequestVote)
                    .padding(horizontal = 12.dp, vertical = 4.dp),
                Alignment.TopStart
            ) {
                Row(
                    Modifier.align(Alignment.Center),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    Image(
                        painterResource(R.drawable.ic_pa_vote), "",
                        Modifier.size(16.dp).align(Alignment.CenterVertically),
                        colorFilter = ColorFilter.tint(colorResource(R.color.solid_yellow_01))
                    )
                    Text(
                        stringResource(WordingR.string.profile_vote_action),
                        Modifier.align(Alignment.CenterVertically),
                        style = TextStyle(
                            fontWeight = FontWeight(700),
                            fontSize = 12.sp,
                            lineHeight = 16.8.sp,
                            color = colorResource(R.color.solid_yellow_01),
                            letterSpacing = 0.24.sp,
                        )
                    )
                }
            }
        }
    }
}

/**
 * One labelled vote bar: the personality name, a small percent label after it, and below them a
 * yellow bar whose width is fraction times the available width. votePercent is a lambda invoked on
 * each composition, so the callers compute the text from their remembered sum. highlighted raises
 * the bar's opacity from 0.5 to 0.9.
 */
@Composable
fun VoteBreakdown(
    modifier: Modifier = Modifier, breakdown: Breakdown, fraction: Float = 1f,
    votePercent: () -> String, highlighted: Boolean = false,
) {
    Column(modifier, Arrangement.Top, Alignment.Start) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Shows the breakdown's personality value exactly as given.
            Text(
                breakdown.personality, style = TextStyle(
                    fontSize = 14.sp,
                    lineHeight = 19.6.sp,
                    fontWeight = FontWeight(400),
                    color = Color(0xE5FFFFFF),
                    letterSpacing = 0.42.sp
                )
            )
            // The percent label is smaller and dimmer than the name, centered vertically and set
            // 2dp after it.
            Text(
                votePercent(), style = TextStyle(
                    fontSize = 10.sp,
                    lineHeight = 14.sp,
                    fontWeight = FontWeight(600),
                    color = Color(0x66FFFFFF),
                    letterSpacing = 0.3.sp,
                ), modifier = Modifier.align(Alignment.CenterVertically).padding(start = 2.dp)
            )
        }
        // BoxWithConstraints exposes maxWidth, the width offered by the parent, for scaling the
        // bar. For example, 150dp at a fraction of 0.33 gives about 50dp, and a fraction near 0
        // stops at the 4dp minimum.
        BoxWithConstraints {
            // bar length follows the share of votes, never shorter than its height
            Box(
                Modifier.padding(top = 3.dp, bottom = 4.dp)
                    .background(
                        colorResource(R.color.solid_yellow_01).copy(if (highlighted) 0.9f else 0.5f),
                        RoundedCornerShape(2.dp)
                    )
                    .height(4.dp)
                    .width((maxWidth * fraction).coerceAtLeast(4.dp)),
                Alignment.TopStart
            ) {}
        }
    }
}

/**
 * A function cell: a small dimmed title above a large yellow value, both centered horizontally
 * within the weighted width given by the caller.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun Function(modifier: Modifier = Modifier, title: String, content: String) {
    Column(modifier, Arrangement.Top, Alignment.Start) {
        // The title is limited to one line and scrolls as a marquee when it does not fit, so a
        // long label such as "Tertiary" in a narrow cell is not cut off.
        Text(
            title, Modifier.align(Alignment.CenterHorizontally).basicMarquee(),
            maxLines = 1,
            style = TextStyle(
                fontSize = 10.sp,
                lineHeight = 14.sp,
                fontWeight = FontWeight(400),
                color = Color(0x66FFFFFF),
                letterSpacing = 0.3.sp
            )
        )
        // The value is shown as given. The callers pass "-" when the function is missing.
        Text(
            content,
            Modifier.align(Alignment.CenterHorizontally).padding(top = 4.dp),
            style = TextStyle(
                fontSize = 26.sp,
                lineHeight = 33.8.sp,
                fontWeight = FontWeight(500),
                color = colorResource(R.color.solid_yellow_02),
                letterSpacing = 1.04.sp,
            )
        )
    }
}

/**
 * A letter cell: an optional title above a large letter whose yellow colour uses fraction as
 * alpha. The same fraction decides what a tap does, so callers use 0.4 to mark a letter in debate
 * and 1 for a settled one.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun Letter(
    modifier: Modifier = Modifier,
    title: String?,
    content: String,
    fraction: Float = 1f,
    onClick: () -> Unit
) {
    // Any fraction below 1, not only the 0.4 the callers pass, counts as in debate here. Only a
    // fraction of 1 or more calls onClick.
    Column(
        modifier.nonRippleClickable {
            // a dimmed letter is still in debate: show a hint instead of the click action
            if (fraction < 1f) {
                // Shows the in_debate wording with a chat icon as a toast. onClick is not called
                // in this branch.
                AppToast.create()
                    .icon(R.drawable.ic_chats)
                    .message(WordingR.string.in_debate)
                    .show()
            } else {
                onClick()
            }
        },
        Arrangement.Top,
        Alignment.Start
    ) {
        // A null title drops the label row entirely, which the layouts do when a said value is
        // present. This shifts the letter up rather than leaving a gap.
        if (title != null) {
            Text(
                title, Modifier.align(Alignment.CenterHorizontally).basicMarquee(),
                maxLines = 1,
                style = TextStyle(
                    fontWeight = FontWeight(600),
                    fontSize = 10.sp,
                    lineHeight = 14.sp,
                    color = Color(0x66FFFFFF),
                    letterSpacing = 0.3.sp
                )
            )
        }
        // Opacity comes straight from fraction. At 0.4, a dimmed letter matches the toast branch
        // above, so what users see agrees with what a tap does.
        Text(
            content,
            Modifier.align(Alignment.CenterHorizontally),
            style = TextStyle(
                fontWeight = FontWeight(700),
                fontSize = 36.sp,
                lineHeight = 46.8.sp,
                color = colorResource(R.color.solid_yellow_01).copy(alpha = fraction),
                letterSpacing = 1.44.sp,
            )
        )
    }
}
