package pdb.app.profilebase.listdetail

import pdb.app.repo.profile.SubCategoryData
import unnamed.Flow
import unnamed.FlowCollector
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
