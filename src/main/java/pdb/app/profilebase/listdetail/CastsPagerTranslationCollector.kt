package pdb.app.profilebase.listdetail

import pdb.app.repo.profile.SubCategoryData
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ResultState

/**
 * Extracts the SubCategoryData from the ResultState and emits translationOn.
 */
internal class CastsPagerTranslationCollector(
    private val downstream: FlowCollector<Boolean?>,
) : FlowCollector<ResultState<SubCategoryData>> {
    override suspend fun emit(value: ResultState<SubCategoryData>) {
        val subCategoryData = value.value
        val translationOn = subCategoryData?.translationOn
        // Every upstream state yields exactly one emission; null is forwarded unchanged when the
        // state carries no data.
        downstream.emit(translationOn)
    }
}
