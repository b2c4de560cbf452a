package pdb.app.profilebase.listdetail

import pdb.app.repo.profile.SubCategoryData
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ResultState

/**
 * Maps ResultState<SubCategoryData> to Boolean? (translationOn flag).
 */
internal class CrewsPagerTranslationCollector(
    private val downstream: FlowCollector<Boolean?>,
) : FlowCollector<ResultState<SubCategoryData>> {
    override suspend fun emit(value: ResultState<SubCategoryData>) {
        // A state without a value still emits null, so downstream sees every state.
        downstream.emit(value.value?.translationOn)
    }
}
