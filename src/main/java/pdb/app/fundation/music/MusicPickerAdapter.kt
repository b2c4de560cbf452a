/*
 * Lists Deezer tracks for picking music, with two row kinds: an EmptyDeezerTrack gets an "off"
 * row, and every other track gets a row with cover, name, artist and a play-state control.
 * getItemViewType picks the kind, onCreateViewHolder inflates the matching binding, and each
 * holder's bind fills it. Tapping the play-state control drives the shared player from
 * PlayerProvider, keyed by the track url.
 */
package pdb.app.fundation.music

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.base.wigets.PlayStateView
import pdb.app.fundation.R
import pdb.app.fundation.databinding.ItemIrlPickerMusicOffBinding
import pdb.app.fundation.databinding.ItemMusicPickerBinding
import pdb.app.repo.deezer.DeezerTrack
import pdb.app.repo.deezer.EmptyDeezerTrack
import unnamed.PlayerProvider
import unnamed.roundCornersDp
import unnamed.setTextOrHide

class MusicPickerAdapter(
    val disableInnerClick: Boolean = false,
) : BaseAdapter<DeezerTrack>() {
    /**
     * Rows are keyed by track id, so two items with the same id share one key.
     */
    override fun getItemKey(position: Int) = getItem(position).id

    /**
     * Type 1 is returned only for EmptyDeezerTrack. onCreateViewHolder must map the same number
     * back to the off layout, so both places have to change together.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is EmptyDeezerTrack -> 1
            else -> 0
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<DeezerTrack> {
        return when (viewType) {
            1 -> {
                val binding = ItemIrlPickerMusicOffBinding.inflate(layoutInflater(), parent, false)
                OffViewHolder(binding, this)
            }

            else -> {
                val binding = ItemMusicPickerBinding.inflate(layoutInflater(), parent, false)
                ViewHolder(binding, this)
            }
        }
    }

    class OffViewHolder(
        val binding: ItemIrlPickerMusicOffBinding,
        val adapter: MusicPickerAdapter,
    ) : BaseViewHolder<DeezerTrack>(binding.root, adapter) {
        /**
         * Its bind is empty, so the off row shows only what its layout holds. A click listener is
         * still attached to the root.
         */
        init {
            binding.ivCover.roundCornersDp(8)
            binding.root.attachClickListener()
        }

        override fun bind(
            data: DeezerTrack,
            position: Int,
            payloads: List<Any>?
        ) {

        }
    }

    class ViewHolder(
        val binding: ItemMusicPickerBinding,
        val adapter: MusicPickerAdapter
    ) : BaseViewHolder<DeezerTrack>(binding.root, adapter) {
        init {
            binding.ivCover.roundCornersDp(8)
            binding.playState.attachClickListener()
            binding.root.attachClickListener()
        }

        /**
         * super runs first, so the base click handling still happens for the play control before
         * playback is toggled. A track whose url is null does nothing here. For example, a url
         * that is already playing is paused, a paused url is resumed, and any other url is started
         * with play, which takes a parsed Uri rather than the string.
         */
        override fun onItemClick(view: View, position: Int) {
            super.onItemClick(view, position)
            if (view.id == R.id.playState) {
                val item = adapter.getItem(position)
                item.url?.let { url ->
                    (view as? PlayStateView)?.setSource(url)
                    // Toggle playback: pause when playing, resume when paused, otherwise start playing
                    if (PlayerProvider.player().isPlaying(url)) {
                        PlayerProvider.player().pause(url)
                    } else if (PlayerProvider.player().isPaused(url)) {
                        PlayerProvider.player().resume(url)
                    } else {
                        PlayerProvider.player().play(Uri.parse(url))
                    }
                }
            }
        }

        override fun bind(
            data: DeezerTrack,
            position: Int,
            payloads: List<Any>?
        ) {
            adapter.imageLoader().load(data.cover).into(binding.ivCover)
            binding.tvName.text = data.musicName
            binding.tvDesc.setTextOrHide(data.artistName)
            // The play state follows this row's track; a track with no url matches no playback.
            binding.playState.setSource(data.url ?: "")
        }
    }

    companion object
}
