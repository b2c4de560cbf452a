package pdb.app.profilebase.listdetail

import pdb.app.repo.profile.SubCategoryData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ResultState

/**
 * Maps each upstream state to translationOn; each collect call collects upstream afresh.
 */
internal class CrewsPagerTranslationFlow(
    private val upstream: Flow<ResultState<SubCategoryData>>,
) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        upstream.collect(CrewsPagerTranslationCollector(collector))
    }
}
