package pdb.app.profilebase

import androidx.lifecycle.ViewModel
import pdb.app.repo.analysis.AnalysisDetailData
import pdb.app.repo.profile.ProfileData
import pdb.app.repo.profile.VoteBreakdown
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

    private var themeColorValue: Int? = null

    /** The page colour taken from the profile cover, null until the palette is known. */
    fun themeColor(): Int? = themeColorValue

    fun updateThemeColor(color: Int) {
        themeColorValue = color
    }

    fun updateProfile(data: ProfileData) {
        profileData = data
    }

    var voteBreakdowns: List<VoteBreakdown?>? = null
        private set

    fun updateVoteBreakdowns(breakdowns: List<VoteBreakdown?>?) {
        voteBreakdowns = breakdowns
    }

    /**
     * Shares the profile's board with the community tab: with no board, [canConnect] tells whether
     * the create-board prompt shows, and the profile id is the text the board is opened for.
     */
    fun updateBoard(board: BoardState?, canConnect: Boolean, profileId: String) {
        postShare(board, canConnect, profileId)
    }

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
