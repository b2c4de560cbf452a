package pdb.app.repo

import androidx.annotation.Keep

/** A happy bubble sent to the users that [filter] picks; [allowConsumeCoins] lets the server take coins for it. */
@Keep
data class BubbleMessage(
    val filter: String,
    val message: String,
    val allowConsumeCoins: Boolean,
)
