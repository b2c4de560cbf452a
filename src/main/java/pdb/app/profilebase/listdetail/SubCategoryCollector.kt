/*
 * Renders each subcategory result into the list-detail screen. It stops the refresh indicator and
 * shows the result state first. Only when a value is present does it fill the search hint, filter
 * visibility, covers, name, description, wiki, labels, top-bar peek views, save button and
 * hot-post section. A result without a value stops after the state view is updated, so earlier
 * content is left in place.
 */
package pdb.app.profilebase.listdetail

import android.content.res.ColorStateList
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isVisible

import kotlinx.coroutines.flow.FlowCollector

import pdb.app.base.R
import pdb.app.compose.widgets.TranslationSwitcher
import pdb.app.repo.profile.SubCategoryData
import pdb.app.wording.R as WordingR

import unnamed.ResultState2
import unnamed.colorOf
import unnamed.formatCount
import unnamed.setTextOrHide
import unnamed.localized as translated

class SubCategoryCollector(
    private val fragment: ProfileListDetailFragment,
    private val switcher: TranslationSwitcher,
    private val flipperAdapter: ProfileListDetailFragment.TextItemAdapter
) : FlowCollector<ResultState2<SubCategoryData>> {
    override suspend fun emit(value: ResultState2<SubCategoryData>) = handleSubCategory(value)

    private suspend fun handleSubCategory(result: ResultState2<SubCategoryData>) {
        val binding = fragment.requireBinding()

        // Stop refresh layout immediately
        binding.root.isRefreshing = false

        // Update the state view with the result state
        binding.stateLayout.showState(result.state)

        // Render data binding into view
        val subCategoryData = result.value ?: return
        // The hint falls back to INFP when the user info or its mbti is null.
        binding.searchInput.setHint(
            fragment.getString(
                WordingR.string.search_local_find_all_x_in_y,
                fragment.getUserContext().userInfo().value?.mbti() ?: "INFP",
                subCategoryData.name()))

        // 只有 propertyID 為 "2" 時才顯示篩選
        binding.layoutFilter.isVisible = subCategoryData.propertyID() == "2"

        fragment.imageLoader
            .load(subCategoryData.coverUrl())
            .into(binding.ivMainCover)

        val translation = subCategoryData.subcategory.i18n?.translated()
        // The translation is used only when translationOn is set and it is not null; otherwise the
        // raw subcategory name is shown.
        val name = (if (subCategoryData.translationOn) translation else null)
            ?: subCategoryData.subcategory.name
        // The switcher is visible whenever a non-empty translation exists, whatever translationOn
        // is.
        switcher.isVisible = !translation.isNullOrEmpty()
        binding.tvName.text = name
        binding.tvDesc.setTextOrHide(subCategoryData.altname())
        binding.tvWiki.setTextOrHide(subCategoryData.wiki())
        fragment.bindLabels(subCategoryData)

        // Render cover image & title in the top bar
        fragment.imageLoader.load(subCategoryData.coverUrl()).into(binding.appTopBar.findViewById<ImageView>(R.id.ivPeekCover)!!)
        // The peek views are found by id and asserted non-null, so a top bar without them throws.
        binding.appTopBar.findViewById<TextView>(R.id.tvPeekName)!!.apply {
            text = name
            setTextColor(fragment.colorOf(R.color.gray_01))
        }

        // Render save button
        fragment.saveButton?.apply {
            // Saved gets the orange tint with ic_saved and unsaved the gray tint with ic_save; a
            // null saveButton skips this step.
            if (subCategoryData.beenSavedByMe()) {
                imageTintList = ColorStateList.valueOf(fragment.colorOf(R.color.orange_04))
                setImageResource(R.drawable.ic_saved)
            } else {
                imageTintList = ColorStateList.valueOf(fragment.colorOf(R.color.gray_01))
                setImageResource(R.drawable.ic_save)
            }
        }

        // 如果 hot post 不顯示，就需要隱藏相關元件
        if (subCategoryData.showHotPost()) {
            binding.layoutPostCount.isVisible = true
            binding.hotPostFlipper.isVisible = true
            binding.hotPostArrow.isVisible = true
            binding.postClickArea.isVisible = true

            val flipperTextColor = fragment.colorOf(R.color.pbdgreen_04)
            // A null post list becomes one placeholder item, so the flipper gets at least one
            // entry; an empty non-null list stays empty.
            val postTitles = subCategoryData.postContents()
                ?.run { map { ProfileListDetailFragment.PostItem(it, flipperTextColor) } }
                ?: listOf(ProfileListDetailFragment.PostItem(
                    fragment.getString(WordingR.string.subcategory_no_post_placeholder),
                    flipperTextColor
                ))
            flipperAdapter.updateItems(postTitles)
            // The count is passed only when a board exists and its member count is positive; with
            // 0 members null is passed instead.
            binding.tvPostCount.setTextOrHide(
                subCategoryData.board()?.let { board ->
                    if (board.memberCount() > 0) board.memberCount().formatCount() else null
                }
            )
        } else {
            // All four hot-post views are hidden together, matching the four shown above.
            binding.layoutPostCount.isVisible = false
            binding.hotPostFlipper.isVisible = false
            binding.hotPostArrow.isVisible = false
            binding.postClickArea.isVisible = false
        }
    }
}
