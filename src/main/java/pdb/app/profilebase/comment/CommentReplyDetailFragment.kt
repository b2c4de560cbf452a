package pdb.app.profilebase.comment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import pdb.app.base.ui.UiEvent
import pdb.app.profilebase.databinding.FragmentCommentReplyDetailBinding
import unnamed.AnalysisRepository
import unnamed.ErrorHandling
import unnamed.LoadState
import unnamed.SortLabels
import unnamed.launchInLifecycle

/**
 * The sheet of one reply to a comment (an analysis) with the replies under it, oldest first: what
 * Router.toAnalysisReply opens (route /comment/reply/detail) and the comment page opens from a
 * reply's summary. In no file; written from those callers. Arguments: "profileId", "id" (the
 * analysis) and "replyId"; the comment page also hands on its own arguments.
 */
class CommentReplyDetailFragment : BaseBottomSheetDialogFragment(expanded = true) {
    private var binding: FragmentCommentReplyDetailBinding? = null
    private val repository = AnalysisRepository()
    private val repliesAdapter = CommentsAdapter(isDetail = true)
    private var nextCursor: String? = null
    private var noMore = false

    private val profileId: String by lazy { requireArguments().getString("profileId")!! }
    private val analysisId: String by lazy { requireArguments().getString("id")!! }
    private val replyId: String by lazy { requireArguments().getString("replyId")!! }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentCommentReplyDetailBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.rvComments.layoutManager = LinearLayoutManager(requireContext())
        binding.rvComments.adapter = repliesAdapter.withLoadMore(viewLifecycleOwner.lifecycle) { replies() }
        // The reply itself heads the list once loaded.
        launchInLifecycle {
            runCatching { repository.fetchReplies(profileId, analysisId, replyId) }
                .onFailure { ErrorHandling.showUnhandledError(it) }
                .getOrNull()
                ?.takeUnless { ErrorHandling.handleApiError(it.error) }
                ?.data?.analysisReply?.let { repliesAdapter.prependItems(listOf(it)) }
        }
    }

    /** The next page of the replies under the reply; NO_MORE once the server has none left. */
    private fun replies(): Flow<UiEvent> = flow {
        if (noMore) {
            emit(UiEvent(null, LoadState.NO_MORE))
            return@flow
        }
        val result = repository.requestAnalysisList(profileId, analysisId, replyId, SortLabels.sortFlagToName(5), nextCursor)
        if (ErrorHandling.handleApiError(result.error)) {
            emit(UiEvent(null, LoadState.ERROR))
            return@flow
        }
        nextCursor = result.data.cursor.nextCursor
        noMore = result.data.cursor.isNoMore
        emit(UiEvent(result.data.results.filterNot { it.isDeleted() }.onEach {
            it.profileId = profileId
            it.analysisId = analysisId
        }))
    }.catch { emit(UiEvent(null, LoadState.ERROR)) }
}
