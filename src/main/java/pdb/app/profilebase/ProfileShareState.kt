package pdb.app.profilebase

import androidx.lifecycle.ViewModel
import pdb.app.repo.analysis.AnalysisDetailData
import pdb.app.repo.profile.ProfileData
import unnamed.BoardState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Shared state for profile sharing; shareText and shareFlag are written before the flow emits, so
 * collectors read values that match the emitted board state.
 */
class ProfileShareState : ViewModel() {
    private val shareFlowMutable = MutableStateFlow<BoardState?>(null)
    val shareEvents: StateFlow<BoardState?> = shareFlowMutable
    var selectedIndex: Int? = null
    var shareFlag: Boolean = false
        private set
    var shareText: String? = null
        private set
    var profileData: ProfileData? = null
    var sectionList: List<Any>? = null
    private val analysisDetailFlowMutable = MutableStateFlow<AnalysisDetailData?>(null)
    val analysisDetails: StateFlow<AnalysisDetailData?> = analysisDetailFlowMutable

    fun postAnalysisDetail(analysis: AnalysisDetailData) {
        analysisDetailFlowMutable.value = analysis
    }

    /**
     * Both shareEvents and analysisDetails are StateFlows, so posting a value equal to the current
     * one does not notify collectors again.
     */
    fun postShare(boardState: BoardState?, flag: Boolean, text: String? = null) {
        shareText = text
        shareFlag = flag
        shareFlowMutable.value = boardState
    }
}
