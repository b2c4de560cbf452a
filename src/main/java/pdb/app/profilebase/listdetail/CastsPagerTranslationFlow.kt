package pdb.app.profilebase.listdetail

import pdb.app.repo.profile.SubCategoryData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ResultState

/**
 * Maps each upstream state to its translationOn flag; every collect call collects upstream anew.
 */
internal class CastsPagerTranslationFlow(
    private val upstream: Flow<ResultState<SubCategoryData>>,
) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        upstream.collect(CastsPagerTranslationCollector(collector))
    }
}
