/*
 * Shows a full-screen bottom sheet where the user picks a relationship wording and can hide their
 * online status. A tap on a wording goes from onItemClick to setFeelingStatus, which posts the
 * wording's id, stores the returned status in the user repository and closes the sheet. The
 * hide-online switch sends its new value through setOnlineShow. A collector on the user-info flow
 * keeps the switch in line with the stored showOnline value. The view binding is created in
 * onCreateView and must exist before onViewCreated runs.
 */
package pdb.app.chat.bubble

import android.os.Bundle
import android.text.SpannedString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.withContext
import pdb.app.base.R as BaseR
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import pdb.app.base.wigets.PBDTextView
import pdb.app.base.wigets.Switcher
import pdb.app.billing.BillingSubscriberFragment
import pdb.app.billing.PremiumHideOnline
import pdb.app.chat.databinding.SheetChatBubbleFeelingBinding
import pdb.app.common.UserContext
import pdb.app.network.RelationWording
import pdb.app.repo.user.FeelingStatus
import pdb.app.repo.user.OnlineShowBody
import pdb.app.wording.R
import unnamed.ApiClientProvider
import unnamed.Logger
import unnamed.PagerInterface
import unnamed.UserApi
import com.google.android.material.bottomsheet.BottomSheetBehavior
import unnamed.throwIfError as checkData
import unnamed.launchInLifecycle
import unnamed.showUnhandledError

class BubbleFeelingSheet : BaseBottomSheetDialogFragment(fullscreen = true), PagerInterface {
    private val adapter = FeelingStatusAdapter()

    private var binding: SheetChatBubbleFeelingBinding? = null

    /**
     * Does nothing while binding is still null, because the safe calls skip the margin update.
     */
    override fun setTopPadding(view: View, topMargin: Int) {
        binding?.appTopBar?.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            this.topMargin = topMargin
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SheetChatBubbleFeelingBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The non-null assertion relies on onCreateView having set binding just before this runs.
        binding!!.let { bindings ->
            bindings.rvStatus.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            bindings.rvStatus.adapter = adapter
            adapter.setOnItemClickListener(this)

            bindings.tvStatusInfo.text = SpannedString(PBDTextView.PBDTextViewBuilder(rangeInvalidAction = {}).apply {
                append(getString(R.string.bubbling_feeling_status_hint))
            })

            // Reads the config flow's current value once and does not collect it, so later config
            // changes do not refresh the list.
            val feelingList = UserContext.userRepo().userConfigsFlow().value
                .userPageConfig
                ?.relationshipWordings
                ?.takeIf { it.isNotEmpty() } ?: mutableListOf<RelationWording>().apply {
                // Default wordings when no config provides any
                add(
                    RelationWording(
                        emoji = getString(R.string.emoji_sun),
                        id = 0,
                        text = getString(R.string.chat_bubble_feel_sunny),
                        guide = "",
                    )
                )
                add(
                    RelationWording(
                        emoji = getString(R.string.emoji_moon),
                        id = 1,
                        text = getString(R.string.chat_bubble_feel_cloudy),
                        guide = "",
                    )
                )
            }.toList()
            adapter.setItems(feelingList)
            // indexOfFirst gives -1 when no wording matches the user's current status, including
            // when the status is null, and coerceAtLeast turns that into 0. With ids [0, 1], a
            // current id of 1 selects row 1, and no status selects row 0.
            adapter.selectExclusive(
                feelingList.indexOfFirst {
                    val currentStatus = UserContext.userRepo().userInfoFlow().value?.relationshipStatus
                    it.id ==  currentStatus?.id
                }.coerceAtLeast(0)
            )

            val onlineSwitcher = Switcher(requireContext())
            bindings.actionHideOnline.addEndView(onlineSwitcher)
            // The switch is checked when online status is hidden. A non-premium user trying to
            // hide it (switch unchecked) is sent to the billing screen and the switch is not
            // toggled; turning hiding off is allowed for anyone.
            onlineSwitcher.setOnClickListener {
                if (!UserContext.isPremium() && !onlineSwitcher.checked) {
                    BillingSubscriberFragment.show(
                        parentFragmentManager,
                        PremiumHideOnline()
                    )
                } else {
                    // The toggle happens first, so the new checked value is negated into
                    // showOnline: unchecked becomes checked, which sends false.
                    onlineSwitcher.toggle()
                    setOnlineShow(!onlineSwitcher.checked)
                }
            }
            bindings.actionHideOnline.setValue(getString(R.string.premium))
            // Repository updates, including the one setOnlineShow makes on success, flow back here
            // and set the switch again.
            launchInLifecycle {
                UserContext.userRepo().userInfoFlow().filterNotNull().collectLatest {
                    onlineSwitcher.checked = !it.showOnline()
                }
            }
            bindings.actionHideOnline.isVisible = true

            // skipCollapsed makes a hidden sheet skip the collapsed state instead of stopping
            // halfway.
            behavior?.apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                skipCollapsed = true
            }
        }
    }

    override fun onItemClick(
        adapter: BaseAdapter<*>,
        view: View,
        position: Int
    ) {
        // The new row is highlighted before the request runs, and a failed request does not undo
        // it.
        this.adapter.selectExclusive(position)
        val item = this.adapter.getItem(position) as RelationWording
        setFeelingStatus(item.id)

        // An empty guide leaves the info text as it was, either the default hint or an earlier
        // guide.
        if (item.guide.isNotEmpty()) {
            binding?.tvStatusInfo?.text = item.guide
        }
    }

    /**
     * The override has no body, so this sheet ignores the bottom height it is given.
     */
    override fun applyBottomPadding(bottomHeight: Int) {}

    private fun setFeelingStatus(id: Int) {
        // Used on both the success path and the failure path so the loading indicator is always
        // dismissed.
        fun BubbleFeelingSheet.refreshSheet() {
            dismissLoading()
        }

        launchInLifecycle {
            try {
                showLoading()
                val apiService = ApiClientProvider.retrofit().create(UserApi::class.java)
                val response = apiService.updateFeeling(
                    UserContext.userId(),
                    FeelingStatus(id)
                )
                // Any throw here skips the repository update and the dismiss, and goes to the
                // catch block below.
                response.error.checkData()

                UserContext.userRepo().updateUserInfo {
                    // The status comes from the server response, not from the id that was sent,
                    // and becomes null if the response has no data.
                    it.copy(
                        relationshipStatus = response.data?.relationshipStatus
                    )
                }


                refreshSheet()
                // Allows the dismiss even if the fragment's state has already been saved, since
                // the request may finish after that point.
                dismissAllowingStateLoss()
            } catch(e: Throwable) {
                Logger.exception(throwable = e)
                refreshSheet()
            }
        }
    }

    private fun setOnlineShow(isEnable: Boolean) {
        launchInLifecycle {
            // The whole call runs on Dispatchers.Default, and runCatching turns any exception into
            // the onFailure branch.
            withContext(Dispatchers.Default) {
                runCatching {
                    val apiService = ApiClientProvider.retrofit().create(UserApi::class.java)
                    val response = apiService.updateShowOnline(
                        UserContext.userId(),
                        OnlineShowBody(isEnable)
                    )
                    response.error.checkData()
                }
                    .onFailure { it.showUnhandledError() }
                    .onSuccess {
                        UserContext.userRepo().updateUserInfo {
                            it.copy(showOnline = isEnable)
                        }
                    }
            }
        }
    }
}
