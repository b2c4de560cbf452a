/*
 * Returns config when showGiftToken is true and null otherwise; the body never suspends.
 */
package pdb.app.user.subconscious

import pdb.app.network.FortuneTellingConfig

internal class ShowGiftTokenFilter {
    suspend operator fun invoke(
        showGiftToken: Boolean,
        config: FortuneTellingConfig
    ) = if (showGiftToken) config else null
}
