/*
 * Builds the preference screen for one IRL feed tab, made of rows for the friend, dating,
 * relationship and geo filters, a location-setting row and an open-status row with a feeling
 * badge. Tapping a filter row pushes a filter fragment that carries the tabId argument, while
 * tapping the location row only calls the view model. The view is drawn by collecting the view
 * model's uiStateFlow: each filter goes through consumeIfChanged, and each row's visibility
 * follows whether that filter has data. onViewCreated wires every view and collector before it
 * calls startObserving(tabId), and onStop hands tabId to notifySaved.
 */
package pdb.app.user.irl.preference

import android.content.Intent
import android.os.Bundle
import android.text.SpannedString
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.inSpans
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import pdb.app.base.R as BaseR
import pdb.app.base.wigets.PBDTextView
import pdb.app.base.wigets.RouterURLSpan
import pdb.app.base.wigets.StateLayout
import pdb.app.chat.bubble.BubbleFeelingSheet
import pdb.app.chat.bubble.FeelingStatusView
import pdb.app.common.BaseUserNoStateFragment
import pdb.app.profilebase.R as ProfileBaseR
import pdb.app.user.R
import pdb.app.user.databinding.FragmentIrlFeedPreferenceBinding
import pdb.app.user.setting.CustomizeTabsActivity
import pdb.app.wording.R as WordingR
import unnamed.IRLFeedPreferenceContent
import unnamed.TypefaceColorSpan
import unnamed.ViewBindingDelegate
import unnamed.consumeIfChanged
import unnamed.launchInScope
import unnamed.pushFragment
import unnamed.resolveColor
import unnamed.trackEvent

/**
 * One listener instance, the fragment itself, serves all five clickable rows, so the handling for
 * each row lives in the id switch inside onClick.
 */
class IRLFeedPreferenceFragment :
    BaseUserNoStateFragment<IRLFeedPreferenceViewModel>(
        R.layout.fragment_irl_feed_preference,
        IRLFeedPreferenceViewModel::class.java,
        true
    ),
    View.OnClickListener {

    //region binding
    private val binding by ViewBindingDelegate(FragmentBindingFactory)
    //endregion

    private val tabId by lazy { requireArguments().getString("tabId") }

    override fun onClick(v: View?) {
        // A null view or an id that is not listed falls through with no effect.
        when (v?.id) {
            // The friends, dating and relationship rows all open IRLFriendsFilterFragment. The
            // "tag" int holds the tapped row's own resource id, and that is the only argument that
            // differs between the three.
            R.id.friendsAction -> {
                val dialog = IRLFriendsFilterFragment()
                dialog.arguments = Bundle().apply {
                    putString("tabId", tabId)
                    putInt("tag", R.id.friendsAction)
                }
                pushFragment(dialog)
            }

            R.id.datingAction -> {
                val dialog = IRLFriendsFilterFragment()
                dialog.arguments = Bundle().apply {
                    putString("tabId", tabId)
                    putInt("tag", R.id.datingAction)
                }
                pushFragment(dialog)
            }

            R.id.relationshipAction -> {
                // Only this branch and the location branch record a tracking event.
                trackEvent("preferenceRelationshipStatusClick")
                val dialog = IRLFriendsFilterFragment()
                dialog.arguments = Bundle().apply {
                    putString("tabId", tabId)
                    putInt("tag", R.id.relationshipAction)
                }
                pushFragment(dialog)
            }

            R.id.geoAction -> {
                // The geo filter gets tabId alone and no "tag", because IRLGeoFilterFragment is a
                // separate screen.
                val dialog = IRLGeoFilterFragment()
                dialog.arguments = Bundle().apply {
                    putString("tabId", tabId)
                }
                pushFragment(dialog)
            }

            R.id.locationSettingAction -> {
                trackEvent("preferenceLocationSettingsClick")
                // No fragment is pushed here. The tap only switches filtering on in the view
                // model, and the resulting state reaches this screen through uiStateFlow.
                viewModel.setFilterEnabled(true)
            }
        }
    }

    /**
     * onStop can run several times while the fragment lives, so notifySaved may be called once per
     * stop rather than once per visit.
     */
    override fun onStop() {
        super.onStop()
        // tabId comes from Bundle.getString, so it may be null if the "tabId" argument was never
        // set.
        viewModel.notifySaved(tabId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The feeling badge is created in code and becomes the end view of the open-status row.
        // Its emoji is filled in later by the user-info collector.
        val feelingStatusView = FeelingStatusView(requireContext())
        feelingStatusView.setOnClickListener {
            BubbleFeelingSheet().show(parentFragmentManager, "BubbleFeelingSheet")
        }
        binding.openStatusAction.setEndView(feelingStatusView)

        // These views are handed to stateLayout as its content, so the showState calls driven by
        // initState below decide whether they are displayed.
        binding.stateLayout.addContentViews(
            binding.meetFriendLabel,
            binding.layoutMeetFriends,
            binding.meetFriendTips,
            binding.openStatusLabel,
            binding.openStatusTips,
            binding.openStatusAction,
        )

        // composeRoot renders IRLFeedPreferenceContent with the same view model instance, so both
        // parts of the screen read from one source of state.
        binding.composeRoot.setContent {
            IRLFeedPreferenceContent(viewModel)
        }

        // Writing to this state recomposes the location pill. It stays an empty string until
        // locationSettingsFilter is first consumed.
        val locationLabelState = mutableStateOf("")
        val composeView = ComposeView(requireContext())
        // A view created in code has no id, so one is generated before it is attached as an end
        // view.
        composeView.id = View.generateViewId()

        composeView.setContent {
            // The Row aligns Top, but the Icon overrides that alignment and centres itself
            // vertically.
            Row(
                modifier = Modifier
                    .background(
                        color = colorResource(id = BaseR.color.bg_03),
                        shape = CircleShape
                    )
                    .padding(
                        horizontal = 4.dp,
                        vertical = 2.5.dp,
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = locationLabelState.value,
                    style = TextStyle(
                        color = colorResource(id = BaseR.color.gray_01),
                        fontSize = 18.sp,
                        fontWeight = FontWeight(700),
                        letterSpacing = 0.72.sp,
                        lineHeight = 23.4.sp
                    )
                )
                Icon(
                    painter = painterResource(id = ProfileBaseR.drawable.ic_fill_indicator_arrow),
                    tint = colorResource(id = BaseR.color.gray_05),
                    contentDescription = "arrow",
                    modifier = Modifier.align(Alignment.CenterVertically)
                )
            }
        }
        // The compose pill takes the end slot of the location row, just as the feeling badge does
        // on the open-status row.
        binding.locationSettingAction.setEndView(composeView)

        // openStatusAction gets no listener here. Taps on it reach only the feeling badge's own
        // click handler.
        binding.friendsAction.setOnClickListener(this)
        binding.geoAction.setOnClickListener(this)
        binding.datingAction.setOnClickListener(this)
        binding.locationSettingAction.setOnClickListener(this)
        binding.relationshipAction.setOnClickListener(this)

        binding.openStatusTips.prepareText()
        // The tip text is the localized sentence, a space, and then a "go to settings" link. The
        // link's span opens CustomizeTabsActivity when clicked and is coloured with the view's
        // typeface and the link colour.
        binding.openStatusTips.text = SpannedString(
            PBDTextView.PBDTextViewBuilder(rangeInvalidAction = { }).apply {
                append(getString(WordingR.string.irl_feed_pref_status_tips))
                append(" ")
                inSpans(
                    RouterURLSpan(
                        "",
                        { startActivity(Intent(requireContext(), CustomizeTabsActivity::class.java)) },
                        false
                    ),
                    TypefaceColorSpan(
                        binding.openStatusTips.typeface,
                        resolveColor(BaseR.color.sematic_link)
                    )
                ) {
                    append(getString(WordingR.string.go_to_settings))
                }
            }
        )

        launchInScope {
            // Each user-info emission is reduced to its relationship status. A null user or a null
            // status passes null on to updateFeelingEmoji.
            getUserContext().userInfoFlow
                .map { it?.relationshipStatus }
                .collectLatest {
                    feelingStatusView.updateFeelingEmoji(it?.id)
                }
        }

        // The dating row's label is a fixed escaped prefix followed by the localized dating text.
        binding.datingAction.setActionText(
            "\u2764\ufe0f ${getString(WordingR.string.irl_pref_dating_action)}"
        )

        launchInScope {
            // With collectLatest, a new state cancels any unfinished handling of the previous
            // state.
            viewModel.uiStateFlow.collectLatest { state ->
                state.friendFilter.consumeIfChanged {
                    // The premium badge text is shown only when premium is true. A null filter or
                    // a false flag passes a null badge text.
                    binding.friendsAction.setBadge(
                        if (it?.premium == true) getString(WordingR.string.premium) else null,
                        resolveColor(BaseR.color.premium_main)
                    )
                    // A null filter shows an empty value, which is unlike the geo row below.
                    binding.friendsAction.setValueText(
                        it?.display ?: "",
                        true
                    )
                }
                state.datingFilter.consumeIfChanged {
                    binding.datingAction.setBadge(
                        if (it?.premium == true) getString(WordingR.string.premium) else null,
                        resolveColor(BaseR.color.premium_main)
                    )
                    binding.datingAction.setValueText(
                        it?.display ?: "",
                        true
                    )
                }
                state.relationshipFilter.consumeIfChanged {
                    binding.relationshipAction.setValueText(
                        it?.display ?: "",
                        true
                    )
                }
                state.geoFilter.consumeIfChanged {
                    binding.geoAction.setBadge(
                        if (it?.premium == true) getString(WordingR.string.premium) else null,
                        resolveColor(BaseR.color.premium_main)
                    )
                    // When the geo filter is null, the value falls back to the default region
                    // string instead of an empty one.
                    binding.geoAction.setValueText(
                        it?.display ?: getString(WordingR.string.irl_filter_default_region),
                        true
                    )
                }
                state.locationSettingsFilter.consumeIfChanged {
                    // The pill shows one of two fixed escaped labels, chosen by whether the
                    // location filter is marked as shown.
                    locationLabelState.value = if (it?.shown == true) {
                        "\ud83d\udccd\ufe0f"
                    } else {
                        "\ud83c\udf0e\ufe0f\ufe0f"
                    }
                }
                // Visibility is set again on every emission straight from each .data, without
                // consumeIfChanged. A row is hidden whenever its filter has no data.
                binding.geoAction.isVisible = state.geoFilter.data != null
                binding.friendsAction.isVisible = state.friendFilter.data != null
                binding.datingAction.isVisible = state.datingFilter.data != null
                binding.relationshipAction.isVisible = state.relationshipFilter.data != null
                binding.locationSettingAction.isVisible = state.locationSettingsFilter.data != null
                // The separate location label is shown or hidden together with the
                // location-setting row.
                binding.locationLabel.isVisible = binding.locationSettingAction.isVisible
                state.initState.consumeIfChanged {
                    binding.stateLayout.showState(it)
                }
            }
        }

        // Observing starts only after both collectors have been launched, so the view model's
        // first states have collectors waiting for them.
        viewModel.startObserving(tabId)
    }

    private object FragmentBindingFactory : (Fragment) -> FragmentIrlFeedPreferenceBinding {

        override fun invoke(fragment: Fragment): FragmentIrlFeedPreferenceBinding {
            // When the root view is a StateLayout, the binding is made on its content child. If
            // that child is null, binding falls back to the root view itself.
            return if (fragment.requireView() is StateLayout) {
                FragmentIrlFeedPreferenceBinding.bind(
                    (fragment.requireView() as StateLayout).findContentChild()
                        ?: fragment.requireView()
                )
            } else {
                FragmentIrlFeedPreferenceBinding.bind(fragment.requireView())
            }
        }
    }
}
