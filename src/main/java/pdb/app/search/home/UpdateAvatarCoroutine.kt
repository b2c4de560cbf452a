/*
 * Pushes each cover URL to the user cover image and the chemistry view state.
 */
package pdb.app.search.home

import com.bumptech.glide.Glide
import pdb.app.base.R
import pdb.app.wording.R as WordingR
import unnamed.ChemistryUiState

/**
 * Coroutine function that loads the collected cover URL into the avatar and the chemistry entry.
 */
internal class UpdateAvatarCoroutine(private val fragment: HomeTrendingSearchFragment) : suspend (String?) -> Unit {

    override suspend fun invoke(coverUrl: String?) {
        // The default avatar drawable is shown until the image loads.
        Glide.with(fragment).load(coverUrl)
            .placeholder(R.drawable.ic_default_avatar)
            .into(fragment.binding.ivUserCover)

        fragment.binding.calculateChemistryView.apply {
            // An existing state only swaps avatarUrl; with none yet, a fresh state gets the
            // calculate chemistry button text too.
            stateLiveData.value = stateLiveData.value?.copy(avatarUrl = coverUrl) ?: ChemistryUiState(
                buttonText = fragment.getString(WordingR.string.calculate_chemistry),
                avatarUrl = coverUrl,
            )
        }
    }

}
