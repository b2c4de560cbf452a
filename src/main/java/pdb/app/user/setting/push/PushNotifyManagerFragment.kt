/*
 * Shows push notification groups as a list where each group row holds its own nested list of
 * switch rows. A tapped switch becomes a copy of its Setting with the value set to the negation of
 * the switch's checked state. That copy passes from the inner OptionsAdapter callback to the outer
 * PushNotificationsAdapter callback and then to viewModel.updateSetting. Collected uiState drives
 * both the state layout and the outer list, and pending changes are synced each time the view is
 * destroyed.
 */
package pdb.app.user.setting.push

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.collectLatest
import pdb.app.base.R as BaseR
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.base.wigets.ActionCell
import pdb.app.base.wigets.Switcher
import pdb.app.common.BaseUserNoStateFragment
import pdb.app.repo.user.PushNotification
import pdb.app.repo.user.Setting
import pdb.app.user.R
import pdb.app.user.databinding.FragmentPushNotifyManagerBinding
import pdb.app.user.databinding.ItemPushNotificationsBinding
import unnamed.ViewBindingDelegate
import unnamed.launchInScope
import unnamed.navigateBack as navBack
import unnamed.roundCorners

class PushNotifyManagerFragment : BaseUserNoStateFragment<PushNotifyManagerViewModel>(
    R.layout.fragment_push_notify_manager, PushNotifyManagerViewModel::class.java
), View.OnClickListener {
    private val binding by ViewBindingDelegate(ViewBindingFactory())
    /**
     * Created with the fragment rather than the view, so every row callback reaches the view model
     * through this single lambda.
     */
    private val pushAdapter = PushNotificationsAdapter {
        viewModel.updateSetting(it)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            BaseR.id.nav_back -> navBack()
        }
    }

    override fun onDestroyView() {
        // Runs before the base teardown, so changes toggled on this screen are handed to the view
        // model whenever the view goes away.
        viewModel.syncPendingChanges()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.appTopBar.setClickListener(this)
        binding.stateLayout.addContentViews(binding.rvOptions)
        binding.rvOptions.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = pushAdapter
            // With no animator, calling setItems after a toggle rebinds rows without change
            // animations.
            itemAnimator = null
        }
        // A retry only triggers a reload; the result arrives through uiState like any other state.
        binding.stateLayout.setOnErrorRetryClick {
            viewModel.loadSettings()
        }
        launchInScope {
            // A newer state replaces one still being applied; a null loadState or null settings
            // leaves that part of the screen unchanged.
            viewModel.uiState.collectLatest {
                it.loadState?.let(binding.stateLayout::showState)
                it.settings?.let {
                    pushAdapter.setItems(it)
                }
            }
        }
    }

    class OptionsAdapter(
        val onOptionCheck: (Setting, Int) -> Unit,
    ) : BaseAdapter<Setting>() {
        class ViewHolder(
            val actionCell: ActionCell,
            val adapter: OptionsAdapter
        ) : BaseViewHolder<Setting>(actionCell, adapter) {

            init {
                actionCell.layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // The NO_POSITION check drops clicks on a row that is being removed or rebound, so
                // getItem is never called with -1.
                actionCell.customView?.setOnClickListener { view ->
                    bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let {
                        adapter.onOptionCheck(
                            adapter.getItem(it).copy(value = !(view as Switcher).checked), it
                        )
                    }
                }
            }

            /**
             * The non-null assertion depends on onCreateViewHolder always adding a Switcher as the
             * custom view.
             */
            override fun bind(data: Setting, position: Int, payloads: List<Any>?) {
                actionCell.setActionText(data.name)
                (actionCell.customView!! as Switcher).checked = data.value
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Setting> {
            val cell = ActionCell(parent.context)
            cell.showArrow(false)
            cell.addCustomView(Switcher(cell.context))
            return ViewHolder(cell, this)
        }
    }

    class PushNotificationsAdapter(
        val onOptionCheck: (Setting) -> Unit,
    ) : BaseAdapter<PushNotification>() {
        class ViewHolder(
            val binding: ItemPushNotificationsBinding,
            val adapter: PushNotificationsAdapter,
        ) : BaseViewHolder<PushNotification>(binding.root, adapter) {
            /**
             * Each group row owns its own inner adapter, and the row position is dropped because
             * updateSetting takes only the Setting.
             */
            val optionsAdapter = OptionsAdapter { setting, _ ->
                adapter.onOptionCheck(setting)
            }

            init {
                binding.rvOptions.run {
                    layoutManager = LinearLayoutManager(itemContext())
                    adapter = optionsAdapter
                    itemAnimator = null
                    // The nested list gets 12 corner rounding and the content background, so it
                    // stands apart from the caption.
                    binding.rvOptions.roundCorners(12)
                    setBackgroundResource(BaseR.color.content_bg)
                }
            }

            override fun bind(data: PushNotification, position: Int, payloads: List<Any>?) {
                binding.tvCaption.text = data.description
                optionsAdapter.setItems(data.settings)
                // A group with no settings shows only its caption.
                binding.rvOptions.isGone = data.settings.isEmpty()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<PushNotification> {
            return ViewHolder(
                ItemPushNotificationsBinding.inflate(layoutInflater(), parent, false),
                this
            )
        }
    }
}
