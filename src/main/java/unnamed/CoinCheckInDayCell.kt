/*
 * Draws one day's cell in a coin check-in grid. It shows a header row with the coin-pack icon and
 * the formatted coin amount, then a body chosen by the check-in's status string. The "ready" and
 * "coming" bodies remember a deadline in wall-clock milliseconds and a seconds state. A
 * LaunchedEffect passes both to a countdown helper, and the text reads the seconds back from that
 * state.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

import pdb.app.base.R
import pdb.app.repo.coin.CoinCheckIn
import pdb.app.wording.R as WordingR

/**
 * dayIndex is treated as zero-based: the fallback label shows dayIndex + 1, so index 0 reads as
 * day 1.
 */
class CoinCheckInDayCell(
    private val checkIn: CoinCheckIn,
    private val dayIndex: Int,
    private val iconSource: CoinPackIconSource,
) {
    /**
     * Declared on ColumnScope so that the children can call align(Alignment.CenterHorizontally).
     * It must be invoked from inside a Column.
     */
    @Composable
    fun ColumnScope.drawCheckInCard() {
        // Header row shared by every status: a fixed 20dp icon followed by the coin count.
        Row(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(start = 12.dp, top = 12.dp, end = 12.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            AsyncImage(
                modifier = Modifier
                    .requiredSize(20.dp, 20.dp),
                model = iconSource.iconUrl(),
                contentDescription = "coin type"
            )
            // The 2dp horizontal padding separates the amount from the icon without using a
            // Spacer.
            Text(
                modifier = Modifier
                    .padding(start = 2.dp, end = 2.dp),
                text = CoinCountFormatter.format(checkIn.coins),
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                color = colorResource(id = R.color.orange_04)
            )
        }
        // Matching uses exact lowercase strings. Any status other than ready, coming or collected
        // falls through to the day-number label.
        when (checkIn.status) {
            "ready" -> {
                Text(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    text = stringResource(id = WordingR.string.coin_collect_ready),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    color = colorResource(id = R.color.pbdgreen_04)
                )
                // Only a positive wait gets a countdown line. Zero or negative values take the
                // else branch.
                if (checkIn.nextStageSecond > 0) {
                    // Deadline is fixed at first composition; the countdown is derived from it
                    val target = remember {
                        // Multiplying by 1000L makes the product a Long. For example,
                        // nextStageSecond = 90 gives a target of now + 90000 ms.
                        System.currentTimeMillis() + checkIn.nextStageSecond * 1000L
                    }
                    val remainingSeconds = remember {
                        // Integer division truncates. With the 90 s example, this starts at 90, or
                        // 89 if a millisecond passed since the target was computed.
                        mutableLongStateOf((target - System.currentTimeMillis()) / 1000)
                    }
                    // Keyed on status, so the ticker restarts only when the status changes. The
                    // remembered target is kept across recompositions, even if nextStageSecond
                    // changes.
                    LaunchedEffect(checkIn.status) {
                        CountDownTicker(target, remainingSeconds)
                    }
                    Text(
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(bottom = 8.dp),
                        text = stringResource(
                            id = WordingR.string.x_left,
                            TimeFormatter.formatSeconds(remainingSeconds.longValue)
                        ),
                        fontSize = 8.sp,
                        color = colorResource(id = R.color.gray_02),
                        fontWeight = FontWeight.Normal
                    )
                } else {
                    // Keeps the same 8dp bottom padding and text style when no countdown is shown.
                    Text(
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(bottom = 8.dp),
                        text = "",
                        fontSize = 8.sp,
                        color = colorResource(id = R.color.gray_02),
                        fontWeight = FontWeight.Normal
                    )
                }
            }

            "coming" -> {
                // Unlike the ready branch, there is no positive check here. A zero or negative
                // nextStageSecond starts the displayed seconds at zero or below.
                val target = remember {
                    System.currentTimeMillis() + checkIn.nextStageSecond * 1000L
                }
                val remainingSeconds = remember {
                    mutableLongStateOf((target - System.currentTimeMillis()) / 1000)
                }
                LaunchedEffect(checkIn.status) {
                    // Uses CountDownLoop rather than the CountDownTicker helper used in the ready
                    // branch, with the same target and state arguments.
                    CountDownLoop(target, remainingSeconds)
                }
                Text(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally),
                    text = TimeFormatter.formatSeconds(remainingSeconds.longValue),
                    fontSize = 12.sp,
                    color = colorResource(id = R.color.gray_02),
                    fontWeight = FontWeight.SemiBold
                )
                Text(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(bottom = 8.dp),
                    text = stringResource(id = WordingR.string.coin_check_in_avaliable_soon),
                    fontSize = 8.sp,
                    color = colorResource(id = R.color.gray_02),
                    fontWeight = FontWeight.SemiBold
                )
            }

            "collected" -> {
                // The collected state shows only a 16dp green check icon, with the same top and
                // bottom padding as the fallback label.
                Icon(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 12.dp, bottom = 8.dp)
                        .requiredSize(16.dp, 16.dp),
                    imageVector = ImageVector.vectorResource(id = R.drawable.ic_chekced),
                    contentDescription = "Checked",
                    tint = colorResource(id = R.color.pbdgreen_04)
                )
            }

            else -> {
                // Fallback label for days that are not yet active, or for unrecognised statuses,
                // formatted with the one-based day number.
                Text(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 12.dp, bottom = 8.dp),
                    text = stringResource(id = WordingR.string.day_n, dayIndex + 1),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    color = colorResource(id = R.color.gray_02)
                )
            }
        }
    }
}
