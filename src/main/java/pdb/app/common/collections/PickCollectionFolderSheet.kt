/*
 * A bottom sheet that lists the user's collection folders so a source item can be saved into one
 * or removed from it. show() stores the arguments in a Bundle, and onViewCreated checks them and
 * sets up a load-more list whose loads go through the view model. The view model's state stream
 * drives both the state layout and the folder rows. Tapping a folder queues a save task, updates
 * that row locally and closes the sheet. The create-folder row instead opens a separate sheet.
 */
package pdb.app.common.collections

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.show
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import pdb.app.base.ui.StaticLayoutAdapter
import pdb.app.common.R
import pdb.app.common.UserContext
import pdb.app.common.databinding.SheetPickCollectionFolderBinding
import unnamed.CollectionSaveTask
import unnamed.OnItemClickListener
import unnamed.launchWithViewScopeWhenStateAtLeast as launchRepeatOnStarted

class PickCollectionFolderSheet: BaseBottomSheetDialogFragment(false, true), OnItemClickListener, View.OnClickListener {
    companion object {
        fun show(fm: FragmentManager, args: PickCollectionArgs): PickCollectionFolderSheet {
            return PickCollectionFolderSheet().apply {
                arguments = Bundle().apply { putParcelable("args", args) }
                show(fm, PickCollectionFolderSheet::class.java.simpleName)
            }
        }
    }

    /**
     * Read from the Bundle written by show(); if the value is missing, the cast to
     * PickCollectionArgs throws.
     */
    private val args by lazy(LazyThreadSafetyMode.NONE) { requireArguments().getParcelable<Parcelable>("args") as PickCollectionArgs }

    private val viewModel by viewModels<PickCollectionFolderViewModel>()

    private var binding: SheetPickCollectionFolderBinding? = null

    private val folderAdapter = PickFolderAdapter()

    private var createFolderView: View? = null

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.layoutCreateCollection -> {
                // behavior may be null, in which case the state change is skipped.
                behavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                CreateCollectionSheet.show(parentFragmentManager, null)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return SheetPickCollectionFolderBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With both source and sourceID empty there is nothing to save, so the sheet shows a toast
        // and closes before any binding or loading is set up.
        if (args.source.isEmpty() && args.sourceID.isEmpty()) {
            AppToast.show()
            dismissAllowingStateLoss()
            return
        }
        binding!!.apply {
            rvFolders.itemAnimator = null
            // Half the screen height, e.g. 1200 px on a 2400 px screen, so loading and error
            // states don't shrink the sheet.
            val initSize = (resources.displayMetrics.heightPixels / 2)
            stateLayout.minimumHeight = initSize
            rvFolders.layoutManager = LinearLayoutManager(requireContext())
            // Each load-more request calls fetchCollections with the same args. autoFillResult is
            // false, so rows arrive only through the state collector below.
            val adapter = folderAdapter.withLoadMore(
                lifecycle = lifecycle,
                autoFillResult = false,
                needFooterEnd = false,
                needLoadingUI = false,
                loadMoreAction = { viewModel.fetchCollections(args.userId, args.source, args.sourceID) }
            )
            // Inserted at index 1 of the combined adapter and hidden at first. The view is kept so
            // the state collector can reveal it.
            adapter.addAdapter(1, StaticLayoutAdapter(R.layout.view_create_folder) { createFolder ->
                createFolder.visibility = View.GONE
                createFolderView = createFolder
                createFolder.setOnClickListener(this@PickCollectionFolderSheet)
            })
            rvFolders.adapter = adapter
            folderAdapter.setOnItemClickListener(this@PickCollectionFolderSheet)
            // The view model is reset before the forced reload.
            stateLayout.setOnErrorRetryClick {
                viewModel.reset()
                folderAdapter.requestLoad(true)
            }
            // Each emission updates the state layout and, when it carries a list, replaces all
            // folder rows.
            launchRepeatOnStarted {
                viewModel.state.collect { state ->
                    stateLayout.changeState(state.state)
                    state.value?.let {
                        folderAdapter.setItems(it)
                        // The create-folder row is only offered while fewer than 16 folders exist
                        createFolderView?.visibility = if (it.size < 16) View.VISIBLE else View.GONE
                    }
                }
            }
            behavior?.skipCollapsed = true
        }
    }

    override fun onItemClick(adapter: BaseAdapter<*>, view: View, position: Int) {
        // Only taps on a folderRoot view inside PickFolderAdapter act; all other clicks are
        // ignored.
        when(adapter) {
            is PickFolderAdapter -> {
                when(view.id) {
                    R.id.folderRoot -> {
                        val item = folderAdapter.getItem(position)
                        // The task carries the inverse of isSaved, so tapping a folder that
                        // already holds the item removes it. toggleSaved then updates the row
                        // right away, before the sheet closes.
                        UserContext.getUserComponent().collectionQM().collectionSaveTask(
                            CollectionSaveTask(
                                args.userId,
                                args.source,
                                args.sourceID,
                                item.id,
                                item.itemId,
                                item.name,
                                !item.isSaved
                            )
                        )
                        folderAdapter.toggleSaved(position)
                        dismissAllowingStateLoss()
                    }
                }
            }
        }
    }
}
