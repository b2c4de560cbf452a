/*
 * RecyclerView adapter that shows each UserItem in an OnlineInterestUserDetailView. Each holder
 * copies the like and chat callbacks from the adapter when it is created. Tapping a user opens
 * their profile through Router. bind rebuilds the view state from the item alone.
 */
package pdb.app.profilebase.onlines

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseAsyncAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.repo.user.UserItem
import unnamed.InterestUserDetailState

class OnlineUserInterestAdapter : BaseAsyncAdapter<UserItem>(object : DiffUtil.ItemCallback<UserItem>() {
    override fun areItemsTheSame(
        oldItem: UserItem,
        newItem: UserItem
    ): Boolean {
        // Every pair counts as the same item, so DiffUtil never reports moves. Changes are decided
        // by areContentsTheSame: a slot whose user goes from id 1 to id 2 is updated in place.
        return true
    }

    override fun areContentsTheSame(
        oldItem: UserItem,
        newItem: UserItem
    ): Boolean {
        return oldItem.id == newItem.id && oldItem.coverUrl() == newItem.coverUrl()
    }
}) {
    class ViewHolder(
        val view: OnlineInterestUserDetailView,
        adapter: OnlineUserInterestAdapter,
    ) : BaseViewHolder<UserItem>(view, adapter) {
        init {
            // Copied once at holder creation. Set the adapter's callbacks before rows are created,
            // or existing rows keep the old ones.
            view.onLikeClick = adapter.onLikeClick
            view.onRequestToChat = adapter.onRequestToChat
            view.onUserClick = {
                openUserProfile(it)
            }
        }

        private fun openUserProfile(it: UserItem) {
            Router.toUser(it.id)
        }

        override fun bind(data: UserItem, i: Int, list: List<Any>?) {
            super.bind(data, i, list)
            // A new state is built from the item only, so each row gets fresh state on every bind.
            view.state = InterestUserDetailState(data)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<UserItem> {
        return ViewHolder(OnlineInterestUserDetailView(getContext()), this)
    }

    var onLikeClick: ((UserItem) -> Unit)? = null

    var onRequestToChat: ((UserItem) -> Unit)? = null
}
