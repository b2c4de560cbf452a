/*
 * Builds the rows of the top search results list in one RecyclerView. getItemViewType asks each
 * AdapterItem for its viewType, and onCreateViewHolder maps that number to a holder. The holders
 * for profile groups and profile-list groups each keep their own nested adapter. They pass its
 * clicks to this adapter's click listener, so one listener set here gets clicks from both levels.
 * The noProfileBg flag is fixed at construction and removes backgrounds from profile rows.
 */
package pdb.app.search.result.top

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.unit.dp
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pdb.app.base.R
import pdb.app.base.databinding.ItemCommonActionButtonBinding
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.base.ui.EmptyFooterViewHolder
import pdb.app.base.wigets.PBDTextView
import pdb.app.profilebase.ProfileAdapter
import pdb.app.profilebase.ProfileCPViewHolder
import pdb.app.profilebase.ProfileListViewHolder
import pdb.app.profilebase.ProfileListsAdapter
import pdb.app.profilebase.databinding.ItemProfileListsBinding
import pdb.app.profilebase.profile.ProfileCardView
import pdb.app.search.databinding.ItemSearchRecommendKeywordBinding
import pdb.app.search.databinding.ItemSearchTopResultProfileListBinding
import pdb.app.wording.R.string as wording
import unnamed.AdapterItem
import unnamed.BoardUiState
import unnamed.Logger
import unnamed.PagerInterface
import unnamed.ProfileItem
import unnamed.TabCell
import unnamed.TopBoard
import unnamed.TopCell
import unnamed.TopKeyword
import unnamed.TopLabel
import unnamed.TopProfileLists
import unnamed.TopProfiles
import unnamed.dpToPxRounded
import unnamed.getColorCompat
import unnamed.roundCornersDp

/**
 * View types are: Int.MAX_VALUE for a section label, 1 for profile lists, 2 for profiles, 3 and 4
 * for tab buttons, 5 for a profile list, 6 for a profile card, 7 for a keyword, 8 for a footer, 9
 * for a board and 10 for boards. The unchecked casts let types 5 and 6 use this adapter as a
 * BaseAdapter<ProfileItem> and let every holder be returned as BaseViewHolder<AdapterItem>.
 */
@Suppress("UNCHECKED_CAST")
class TopResultAdapter(
    val noProfileBg: Boolean = false,
    var onViewAllBoardsClick: (() -> Unit)? = null,
) : BaseAdapter<AdapterItem>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<AdapterItem> {
        // Any view type not listed below throws a RuntimeException whose message names that view
        // type.
        return when (viewType) {
            // section label
            Int.MAX_VALUE -> LabelViewHolder(PBDTextView(context), this)
            // Types 1 and 2 inflate the same layout and differ only in the nested adapter and
            // label their holders bind.
            1 -> ProfileListHolder(
                ItemSearchTopResultProfileListBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                ),
                this
            )

            2 -> ProfileHolder(
                ItemSearchTopResultProfileListBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                ),
                this
            )

            // Both tab types share one holder, and TabViewHolder reads TabCell.viewHolderType to
            // pick the text.
            3, 4 -> TabViewHolder(
                ItemCommonActionButtonBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                ),
                this
            )

            5 -> {
                // The background is cleared right after inflation, so the holder never draws it
                // when noProfileBg is set.
                ProfileListViewHolder(ItemProfileListsBinding.inflate(layoutInflater, parent, false)
                    .also {
                        if (noProfileBg) {
                            it.root.background = null
                        }
                    }, this as BaseAdapter<ProfileItem>)
            }

            6 -> {
                // The card's background flag is the inverse of noProfileBg, and 12.dp is passed as
                // a Compose Dp value.
                ProfileCPViewHolder(ProfileCardView(context), this as BaseAdapter<ProfileItem>, !noProfileBg, 12.dp)
            }

            7 -> KeywordViewHolder(
                ItemSearchRecommendKeywordBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                ),
                this
            )

            8 -> EmptyFooterViewHolder(context, this)

            9 -> BoardViewHolder(BoardSearchView(context), this)

            // This copies the callback as it is right now, so assigning onViewAllBoardsClick later
            // does not reach boards views that already exist.
            10 -> BoardsViewHolder(BoardsSearchView(context).apply {
                onViewAllBoardsClick = this@TopResultAdapter.onViewAllBoardsClick
            }, this)

            else -> throw RuntimeException("unsupported viewType[$viewType]")
        } as BaseViewHolder<AdapterItem>
    }

    /**
     * A null item is logged with its position and itemCount before the viewType() call fails.
     */
    override fun getItemViewType(position: Int): Int {
        val adapterItem = getItem(position)
        if (adapterItem == null) {
            Logger.e(msg = "TopResultAdapter:pos=$position, size = $itemCount")
        }
        // Throws when the item is null; the log above records position and size first.
        return adapterItem.viewType()
    }

    class TabViewHolder(val binding: ItemCommonActionButtonBinding, adapter: TopResultAdapter) :
        BaseViewHolder<AdapterItem>(binding.root, adapter) {
        override fun bindData(data: AdapterItem, position: Int) {
            // Only TabCell data is expected here, and any other type fails the cast. For example,
            // viewHolderType 3 shows the boards text, 4 shows the users text, and any other value
            // shows empty text.
            binding.root.textView.text = when ((data as TabCell).viewHolderType) {
                3 -> itemView.context.getString(wording.search_show_result_on_boards)
                4 -> itemView.context.getString(wording.search_show_result_on_users)
                else -> ""
            }

            attachClickListener(binding.root)
        }
    }

    class ProfileHolder(
        val binding: ItemSearchTopResultProfileListBinding,
        val adapter: TopResultAdapter,
    ) :
        BaseViewHolder<AdapterItem>(binding.root, adapter) {

        init {
            // Rounds the corners by 8 dp once, when the holder is created, not on each bind.
            binding.root.roundCornersDp(8)
            binding.rvTopResultProfile.layoutManager =
                LinearLayoutManager(binding.root.context);
            binding.btnTopResultViewAll.setOnClickListener {
                // View all reports position 0 through the nested adapter's listener. bindData sets
                // that listener, so before the first bind the safe call means the click does
                // nothing.
                getProfileAdapter().getOnItemClickListener()?.onItemClick(getProfileAdapter(), it, 0)
            }
            if (adapter.noProfileBg) {
                binding.root.background = null
            }
        }

        fun getProfileAdapter(): ProfileAdapter {
            return lazyAdapter.value
        }

        private fun createAdapter(): ProfileAdapter {
            return ProfileAdapter(12.dp)
        }

        /**
         * The nested adapter is created on first use, either in bindData or in a View all click,
         * and then stays with this holder. A recycled holder therefore reuses it.
         */
        private val lazyAdapter =
            lazy { createAdapter() }

        override fun bindData(data: AdapterItem, position: Int) {
            binding.tvResultLabel.text = itemView.context.getString(wording.common_profiles)
            // This identity check attaches the adapter and installs the forwarding listener only
            // once per holder. Later binds only replace the items.
            if (binding.rvTopResultProfile.adapter != getProfileAdapter()) {
                binding.rvTopResultProfile.adapter = getProfileAdapter()
                getProfileAdapter().setOnItemClickListener(object : PagerInterface {
                    override fun onItemClick(adapter: BaseAdapter<*>, view: View, position: Int) {
                        // The outer listener gets the nested adapter and the position inside it,
                        // not this adapter and a row position. Handlers must tell sources apart by
                        // the adapter argument.
                        this@ProfileHolder.adapter.getOnItemClickListener()?.onItemClick(adapter, view, position)
                    }
                })
            }
            // Each bind replaces all rows of the nested list with the profiles of this TopProfiles
            // item.
            getProfileAdapter().setItems((data as TopProfiles).profiles)
        }
    }

    class ProfileListHolder(
        val binding: ItemSearchTopResultProfileListBinding,
        val adapter: TopResultAdapter,
    ) :
        BaseViewHolder<AdapterItem>(binding.root, adapter) {

        init {
            binding.root.roundCornersDp(8)
            binding.rvTopResultProfile.layoutManager =
                LinearLayoutManager(binding.root.context);
            // Works like ProfileHolder's View all button, sending position 0 through the
            // ProfileListsAdapter's listener once bindData has set it.
            binding.btnTopResultViewAll.setOnClickListener {
                getProfileListsAdapter().getOnItemClickListener()?.onItemClick(
                    getProfileListsAdapter(),
                    it,
                    0
                )
            }
            if (adapter.noProfileBg) {
                binding.root.background = null
            }
        }

        fun getProfileListsAdapter(): ProfileListsAdapter {
            return lazyAdapter.value
        }

        private fun createAdapter(): ProfileListsAdapter {
            return ProfileListsAdapter()
        }

        private val lazyAdapter =
            lazy { createAdapter() }

        override fun bindData(data: AdapterItem, position: Int) {
            binding.tvResultLabel.text = itemView.context.getString(wording.common_profile_lists)
            // Same as in ProfileHolder: the adapter and listener are attached once, and each bind
            // after that only swaps the profile lists.
            if (binding.rvTopResultProfile.adapter != getProfileListsAdapter()) {
                binding.rvTopResultProfile.adapter = getProfileListsAdapter()
                getProfileListsAdapter().setOnItemClickListener(object : PagerInterface {
                    override fun onItemClick(adapter: BaseAdapter<*>, view: View, position: Int) {
                        this@ProfileListHolder.adapter.getOnItemClickListener()?.onItemClick(adapter, view, position)
                    }
                })
            }
            getProfileListsAdapter().setItems((data as TopProfileLists).profileList)
        }
    }

    class LabelViewHolder(val textView: PBDTextView, val adapter: TopResultAdapter) :
        BaseViewHolder<AdapterItem>(textView, adapter) {

        init {
            // The label view is built in code rather than inflated, so all styling is set here
            // once per holder.
            textView.textSize = 14f
            textView.setFontWeight(500)
            // RecyclerView.LayoutParams make the label fill the row's width and wrap its height.
            textView.layoutParams =
                RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            textView.setBackgroundResource(R.color.window_bg)
            textView.updatePadding(
                left = 12.dpToPxRounded(),
                top = 16.dpToPxRounded(),
                bottom = 8.dpToPxRounded()
            )
            textView.setTextColor(itemView.context.getColorCompat(R.color.gray_04))
        }

        /**
         * This overrides the payload variant rather than bindData, calling super first and then
         * setting the TopLabel text.
         */
        override fun bindDataWithPayloads(data: AdapterItem, position: Int, payloads: MutableList<Any>?) {
            super.bindDataWithPayloads(data, position, payloads)

            textView.text = (data as TopLabel).content
        }
    }

    class KeywordViewHolder(
        val binding: ItemSearchRecommendKeywordBinding,
        adapter: TopResultAdapter,
    ) :
        BaseViewHolder<AdapterItem>(binding.root, adapter) {
        override fun bindData(data: AdapterItem, position: Int) {
            val recommendKeyword = data as TopKeyword
            attachClickListener(binding.root)

            binding.tvKeyword.text = recommendKeyword.keyword
        }
    }

    class BoardViewHolder(val searchView: BoardSearchView, val adapter: TopResultAdapter) :
        BaseViewHolder<AdapterItem>(searchView, adapter) {


        override fun bindDataWithPayloads(
            data: AdapterItem,
            position: Int,
            payloads: MutableList<Any>?,
        ) {
            super.bindDataWithPayloads(data, position, payloads)

            // Data that is not a TopBoard returns early and leaves the view's previous state in
            // place. A TopBoard is pushed into the view's state holder as a new BoardUiState with
            // true as its second argument.
            searchView.state.value = BoardUiState(board = (data as? TopBoard)?.board ?: return, true)
        }
    }
}
