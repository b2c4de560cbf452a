/*
 * Loads the IRL feed filters from the API and shows them in a bottom sheet, one row per filter,
 * each row holding a nested list of options, and saves an option as soon as it is tapped.
 * onViewCreated calls loadFilters, which fetches on the IO dispatcher and fills a FiltersAdapter
 * while the state layout moves through loading, success or error. A tap in an OptionsAdapter row
 * marks that option exclusively selected, and the enclosing filter row looks up its filter id
 * before saveOption sends it. binding must be set by onCreateView before onViewCreated runs.
 */
package pdb.app.user.irl.editor

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdb.app.base.R
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.show
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import pdb.app.base.ui.BaseViewHolder
import pdb.app.base.ui.PDBImageView
import pdb.app.base.wigets.ActionCell
import pdb.app.repo.irl.IRLFilter
import pdb.app.repo.irl.Option
import pdb.app.user.databinding.ItemPushNotificationsBinding
import pdb.app.user.databinding.SheetIrlFeedFilterBinding
import pdb.app.wording.R as WordingR
import unnamed.ApiClientProvider
import unnamed.IrlApi
import unnamed.LoadState
import unnamed.throwIfError as checkError
import unnamed.dpToPxSystemRounded
import unnamed.getColorCompat
import unnamed.launchInScope
import unnamed.logError
import unnamed.roundCornersDp

class IRLFeedFilterSheet : BaseBottomSheetDialogFragment(expanded = true) {

    /**
     * Assigned in onCreateView; onViewCreated and setTopPadding force-unwrap it, so they rely on
     * that order.
     */
    private var binding: SheetIrlFeedFilterBinding? = null

    /**
     * The callback receives the tapped option together with the id of the filter row that owns it.
     */
    class FiltersAdapter(
        val onOptionCheck: (Option, String) -> Unit,
    ) : BaseAdapter<IRLFilter>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<IRLFilter> {
            val itemBinding = ItemPushNotificationsBinding.inflate(
                layoutInflater,
                parent,
                false,
            )
            return ViewHolder(itemBinding, this)
        }

        class ViewHolder(
            private val binding: ItemPushNotificationsBinding,
            private val adapter: FiltersAdapter,
        ) : BaseViewHolder<IRLFilter>(binding.root, adapter) {

            /**
             * The flag belongs to the view holder, not the filter; once cleared, later binds no
             * longer preselect the saved option.
             */
            private var isFirstBind = true

            /**
             * The nested option index is ignored; the filter row's position is resolved at tap
             * time, and the tap is dropped when the row has no clickable position.
             */
            private val optionsAdapter = OptionsAdapter(
                onOptionCheck = { option, _ ->
                    val position = getClickablePosition() ?: return@OptionsAdapter
                    adapter.onOptionCheck(option, adapter.getItem(position).id)
                }
            )

            init {
                binding.rvOptions.layoutManager = LinearLayoutManager(itemContext)
                binding.rvOptions.adapter = optionsAdapter
                // Without an item animator, the check mark switches at once when the selection
                // moves.
                binding.rvOptions.itemAnimator = null
                binding.rvOptions.roundCornersDp(12)
                binding.rvOptions.setBackgroundResource(R.color.bg_03)
            }

            override fun bindDataWithPayloads(data: IRLFilter, position: Int, payloads: MutableList<Any>?) {
                binding.tvCaption.text = data.title
                optionsAdapter.setItems(data.options)
                // Preselect the saved option only on the first bind
                if (isFirstBind) {
                    // With options a, b, c and selected "b", index 1 is selected; if no id
                    // matches, indexOfFirst gives -1 and nothing is preselected.
                    data.options.indexOfFirst { it.id == data.selected }
                        .takeIf { it >= 0 }
                        ?.let { optionsAdapter.selectExclusive(it) }
                    isFirstBind = false
                }
                // A filter with no options shows only its caption.
                binding.rvOptions.visibility = if (data.options.isEmpty()) View.GONE else View.VISIBLE
            }
        }
    }

    class OptionsAdapter(
        val onOptionCheck: (Option, Int) -> Unit
    ) : BaseAdapter<Option>() {

        /**
         * Rows are keyed by option id rather than by position.
         */
        override fun getItemKey(position: Int) = getItem(position).id

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Option> {
            // Each cell is an ActionCell with a 24dp green check icon as its custom view; bind
            // shows the icon only on the selected row.
            return ViewHolder(
                ActionCell(context).apply {
                    enableRipple(false)
                    addCustomView(
                        PDBImageView(context).apply {
                            setImageResource(R.drawable.ic_chekced)
                            imageTintList = ColorStateList.valueOf(
                                context.getColorCompat(R.color.pbdgreen_04)
                            )
                        },
                        24.dpToPxSystemRounded(),
                        24.dpToPxSystemRounded(),
                    )
                },
                this
            )
        }

        class ViewHolder(
            private val actionCell: ActionCell,
            private val adapter: OptionsAdapter
        ) : BaseViewHolder<Option>(actionCell, adapter) {

            init {
                actionCell.layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    48.dpToPxSystemRounded()
                )
                actionCell.setOnClickListener(::onItemClick)
            }

            /**
             * The selection is updated before the callback, so the check mark moves even if the
             * later save fails.
             */
            private fun onItemClick(v: View) {
                val position = getClickablePosition() ?: return
                adapter.selectExclusive(position)
                adapter.onOptionCheck(adapter.getItem(position), position)
            }

            /**
             * The custom view is assumed to be the PDBImageView added in onCreateViewHolder.
             */
            override fun bindDataWithPayloads(data: Option, position: Int, payloads: MutableList<Any>?) {
                actionCell.setActionText(data.display)
                (actionCell.customView as PDBImageView).visibility = (
                        if (adapter.isSelected(position)) View.VISIBLE else View.GONE
                        )
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return SheetIrlFeedFilterBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        binding.rvFilters.layoutManager = LinearLayoutManager(requireContext())
        // Retry reuses the same binding and runs the full load again.
        binding.stateLayout.setOnErrorRetryClick { onRetryClick(binding, it) }
        loadFilters(binding)
    }

    override fun setTopPadding(
        view: View,
        topPadding: Int
    ) {
        // Only the app bar receives the top inset, and its other paddings are kept; nothing
        // happens while binding is null.
        binding?.appTopBar?.setPadding(
            binding!!.appTopBar.paddingLeft,
            topPadding,
            binding!!.appTopBar.paddingRight,
            binding!!.appTopBar.paddingBottom,
        )
    }

    /**
     * Each load, including a retry, builds a fresh FiltersAdapter and replaces the previous one.
     * Any exception from the fetch is logged and switches the layout to ERROR.
     */
    private fun loadFilters(binding: SheetIrlFeedFilterBinding) {
        launchInScope {
            binding.stateLayout.changeState(LoadState.LOADING)
            runCatching {
                val filters = withContext(Dispatchers.IO) { fetchFilters() }

                val filtersAdapter = FiltersAdapter { option, filterId -> saveOption(filterId, option) }
                binding.rvFilters.adapter = filtersAdapter
                filtersAdapter.setItems(filters)
                binding.stateLayout.changeState(LoadState.SUCCESS)
            }.onFailure {
                it.logError()
                binding.stateLayout.changeState(LoadState.ERROR)
            }
        }
    }

    /**
     * A new IrlApi is created from the shared Retrofit instance on every call. Exceptions from the
     * request or from checkError propagate to the runCatching in loadFilters.
     */
    private suspend fun fetchFilters(): List<IRLFilter> {
        val response = ApiClientProvider.retrofit
            .create(IrlApi::class.java)
            .getFilters(null)

        response.error.checkError()
        // Missing data or results give an empty list, which still ends in SUCCESS with no rows.
        return response.data?.results.orEmpty()
    }

    private fun onRetryClick(binding: SheetIrlFeedFilterBinding, v: View) {
        loadFilters(binding)
    }

    /**
     * Sends a one-entry map from the filter id to the option id. A success toast appears only
     * after checkError passes; failures are only logged and the shown selection is left as it is.
     */
    private fun saveOption(filterId: String, option: Option) {
        launchInScope {
            runCatching {
                withContext(Dispatchers.IO) {
                    val api = ApiClientProvider.retrofit.create(IrlApi::class.java)
                    val request = mapOf(filterId to option.id)
                    val response = api.updateFilters(request, null)
                    response.error.checkError()
                }
                AppToast.show(getString(WordingR.string.common_succes))
            }.onFailure {
                it.logError()
            }
        }
    }
}
