/*
 * Turns each collected HeadingCount into a background image shown by the fragment.
 */
package pdb.app.search.home

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.repo.typology.HeadingCount

/**
 * Coroutine function to collect and update background image.
 */
internal class BackgroundImageCollector(private val fragment: HomeTrendingSearchFragment) : FlowCollector<HeadingCount> {

    private suspend fun updateBackground(count: HeadingCount) {
        // A missing backgroundImage or a null or empty picURL falls back to the fixed default URL,
        // so bindImage always receives a non-empty string.
        fragment.bindImage(
            url = count.backgroundImage?.picURL.takeUnless(
                predicate = CharSequence?::isNullOrEmpty
            ) ?: "https://static1.example/app_static/bg-v3.png"
        )
    }

    override suspend fun emit(value: HeadingCount) {
        updateBackground(count = value)
    }

}
