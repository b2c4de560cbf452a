/*
 * Shows the post's comment total. Each emitted count writes the Comment_x text and hides the
 * total-and-sort row when the count is zero or negative.
 */
package pdb.app.profilebase.post

import androidx.core.view.isVisible
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.profilebase.databinding.ViewPsotCommentSourceContentBinding
import pdb.app.wording.R

internal class CommentCountCollector(
    private val sourceBinding: ViewPsotCommentSourceContentBinding,
    private val fragment: PostCommentDetailFragment
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        sourceBinding.totalAndSort.root.isVisible =
            value > 0
        sourceBinding.totalAndSort.tvTotalInfo.text =
            fragment.getString(R.string.Comment_x, value)
    }
}
