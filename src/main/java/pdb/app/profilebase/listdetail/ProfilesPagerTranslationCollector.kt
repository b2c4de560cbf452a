package pdb.app.profilebase.listdetail

import pdb.app.repo.profile.SubCategoryData
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ResultState

/**
 * Extracts the SubCategoryData from the ResultState and emits translationOn.
 */
internal class ProfilesPagerTranslationCollector(
    private val downstream: FlowCollector<Boolean?>,
) : FlowCollector<ResultState<SubCategoryData>> {
    override suspend fun emit(value: ResultState<SubCategoryData>) {
        val subCategoryData = value.value
        val translationOn = subCategoryData?.translationOn
        // One emission per upstream state; null passes through when the state has no data or no
        // flag.
        downstream.emit(translationOn)
    }
}
