package unnamed

import pdb.app.repo.profile.LetterInfo
import kotlin.math.roundToInt

/** A letter whose votes are this close to an even split is still in debate. */
private const val DEBATE_PERCENT = 55.0

/** The letter's share of the votes, as shown over it ("72%"); null when it has no votes yet. */
fun LetterInfo?.letterTitle(): String? = this?.let { "${it.percent.roundToInt()}%" }

/** The letter itself; "X" when it has no votes yet. */
fun LetterInfo?.letterText(): String = this?.letter?.takeIf { it.isNotEmpty() } ?: "X"

/** Whether the votes for the letter are too close to call. */
fun LetterInfo.isInDebate(): Boolean = percent < DEBATE_PERCENT
