/*
 * Builds a profile settings screen where the user picks personality-system results and pronouns
 * and chooses whether age and region appear on the profile. User data and configs flow from
 * userViewModel into the views through flows collected while the fragment is started. User edits
 * go the other way as calls on the screen's own viewModel: updateOptionsList, updateAgeStatus and
 * updateRegion. The inner SystemPicker drives the personality list and preselects stored
 * personalities, while the pronoun list uses PronounOption entries that a bottom sheet fills with
 * up to two picks. The fields systemPicker and regionSwitcher are set in onViewCreated and read by
 * onClick, so a click before view creation finds them null and does nothing.
 */
package pdb.app.user.setting.personality

import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.text.inSpans
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.safedk.android.utils.Logger
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import pdb.app.base.R as BaseR
import pdb.app.base.router.Router
import pdb.app.base.ui.BottomAction
import pdb.app.base.ui.ColOptionSelectSheet
import pdb.app.base.wigets.OptionPickerListView
import pdb.app.base.wigets.OptionPickerListView.Option
import pdb.app.base.wigets.PBDTextView
import pdb.app.base.wigets.RouterURLSpan
import pdb.app.base.wigets.StateLayout
import pdb.app.base.wigets.Switcher
import pdb.app.common.BaseUserFragment
import pdb.app.common.R as CommonR
import pdb.app.common.isAgeSwitchHidden
import pdb.app.repo.auth.UserOnboarding
import pdb.app.user.R as UserR
import pdb.app.user.appsetting.AppPrivacySettingActivity
import pdb.app.user.databinding.FragmentProfilePickPersonalityBinding
import pdb.app.user.setting.UserProfileSettingViewModel
import pdb.app.wording.R as WordingR
import unnamed.AnalyticsTracker
import unnamed.CommonDialog
import unnamed.LocationFetcher
import unnamed.VoteOptionController
import unnamed.ViewBindingDelegate
import unnamed.getColorCompat
import unnamed.orDefault
import unnamed.setTextOrHide
import unnamed.contentView
import unnamed.clearCompoundDrawables

/**
 * Acts as its own click listener for the root, the top bar and the region row, and dispatches on
 * the clicked view's id in onClick.
 */
class PersonalityPickFragment :
    BaseUserFragment<UserProfileSettingViewModel>(
        UserR.layout.fragment_profile_pick_personality,
        UserProfileSettingViewModel::class.java,
        true
    ),
    View.OnClickListener {
    // The layout may be wrapped in a StateLayout, in which case its content view is bound.
    private val binding: FragmentProfilePickPersonalityBinding by ViewBindingDelegate { fragment: Fragment ->
        val root = fragment.requireView()
        if (root is StateLayout) {
            // If the StateLayout has no content view yet, the binding falls back to the root view
            // itself.
            FragmentProfilePickPersonalityBinding.bind(root.contentView ?: fragment.requireView())
        } else {
            FragmentProfilePickPersonalityBinding.bind(fragment.requireView())
        }
    }
    /**
     * Set in onViewCreated; the top bar confirm button reads the system options through it.
     */
    private var systemPicker: VoteOptionController? = null
    /**
     * Last pronoun Option edited in the sheet; it is sent along with the system options on confirm
     * and stays null until a pronoun is picked.
     */
    private var pickedOption: Option? = null
    /**
     * Kept as a field so onClick can tell whether the region row is in switch mode (switch
     * visible) or in update-location mode.
     */
    private var regionSwitcher: Switcher? = null
    /**
     * Handles location requests started from the region dialog: a granted permission releases the
     * loading dialog, and a successful geo lookup needs no extra work here.
     */
    private val confirmUpdater: LocationFetcher = LocationFetcher(
        this,
        onGeoSuccess = { },
        onGranted = { releaseLoadingDialog() },
    )

    override fun onClick(v: View?) {
        // Ids not listed here, including the root view's, fall through and do nothing.
        when (v?.id) {
            BaseR.id.nav_back -> {
                parentFragmentManager.popBackStack()
            }

            BaseR.id.appTopBarConfirm -> {
                // Passes both the picker's system options and the last edited pronoun option, so
                // confirm sends whichever of the two lists the user changed.
                systemPicker?.let {
                    viewModel.updateOptionsList(it.systemPicker.getOptions(), pickedOption)
                }
            }

            UserR.id.showRegionAction -> {
                // The switch is visible only when the user is not adult (see the region collector
                // below), so a row tap toggles it like tapping the switch itself; adults get a
                // dialog to update their location instead.
                if (regionSwitcher?.isVisible == true) {
                    regionSwitcher?.toggle()
                    viewModel.updateRegion(regionSwitcher?.checked == true)
                } else {
                    // The dialog text shows the current region emoji, falling back to "*" when
                    // user data or region is missing.
                    val dialog = BottomAction.newInstance(
                        arrayOf(
                            BottomAction.ActionGroup(
                                arrayOf<BottomAction.CellItem>(
                                    BottomAction.TextCell(
                                        0,
                                        getString(
                                            WordingR.string.your_region_is_x_now,
                                            userViewModel.userData.value?.region?.emoji.orDefault { "*" }
                                        )
                                    ),
                                    BottomAction.ButtonCell(
                                        CommonR.id.tvConfirm,
                                        getString(WordingR.string.update_location),
                                        textColor = getColorCompat(BaseR.color.gray_02)
                                    )
                                )
                            ),
                            BottomAction.createCancelGroup(requireContext())
                        ),
                        clickListener = View.OnClickListener {
                            when (it.id) {
                                CommonR.id.tvConfirm -> {
                                    // The location fetcher releases the loading dialog through its
                                    // onGranted callback once permission is granted.
                                    confirmUpdater.requestLocation()
                                }

                                CommonR.id.tvGo -> {
                                    // Goes through safeStartActivity, which returns without
                                    // starting anything for a null intent.
                                    safeStartActivity(
                                        this,
                                        Intent(
                                            requireContext(),
                                            AppPrivacySettingActivity::class.java
                                        )
                                    )
                                }
                            }
                        }
                    )
                    dialog.show(
                        parentFragmentManager,
                        "UpdateLocation"
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.setOnClickListener(this)
        binding.appTopBar.setClickListener(this)
        // Both lists start hidden; the pronoun list is made visible again below, once its click
        // handler is set.
        binding.rvOptions.visibility = View.GONE
        binding.rvPronounOptions.visibility = View.GONE
        // The trailing lambda is the controller's scrollOptionsToTop callback; here it opens the
        // first option, but only when the screen was opened with scene add_mbti_action. Missing
        // arguments default to 0, which does not match.
        systemPicker = SystemPicker(
            userViewModel.profileId,
            binding.rvOptions,
            this
        ) {
            if (arguments?.getInt("scene", 0) == BaseR.id.add_mbti_action) {
                binding.rvOptions.performOptionClick(0)
            }
        }
        // A var, because the user data collector below reassigns it, so refreshAgeStatus reads the
        // latest user data.
        var userInfo = userViewModel.userData.value
        val ageSwitcher = Switcher(requireContext())
        binding.showRegionAction.setOnClickListener(this)

        // Has two modes. With a switch, the label is the show-my-age text plus " (25)" for age 25,
        // and the subtext is cleared. Without a switch, the label is the plain age text and 25
        // goes into the subtext. In both modes the age appears only while ageSwitcher is checked
        // and ageStatus exists.
        fun refreshAgeStatus(showSwitch: Boolean = true) {
            binding.showAgeAction.setActionText(
                buildString {
                    if (showSwitch) {
                        // The subtext is cleared as a side effect while the label string is still
                        // being built, before setActionText runs.
                        binding.showAgeAction.setSubtext("", true)
                        append(getString(WordingR.string.show_my_age))
                    } else {
                        append(getString(WordingR.string.age))
                    }
                    userInfo?.takeIf { ageSwitcher.checked }?.ageStatus?.let { ageStatus ->
                        val age = ageStatus.age
                        if (showSwitch) {
                            append(" ($age)")
                        } else {
                            binding.showAgeAction.setSubtext(age.toString(), true)
                        }
                    }
                }
            )
        }

        // The initial state comes from cached user data; null data or a null ageStatus leaves the
        // switch unchecked.
        ageSwitcher.checked = userInfo?.ageStatus?.shown == true
        refreshAgeStatus()
        ageSwitcher.setOnClickListener {
            // Toggles first and refreshes the label, so the view model receives the new,
            // post-toggle value.
            ageSwitcher.toggle()
            refreshAgeStatus()
            viewModel.updateAgeStatus(ageSwitcher.checked)
        }
        binding.showAgeAction.setEndView(ageSwitcher)
        // Uses a built-in guide address when the config has no flairs guide link.
        val flairsGuideUrl = userViewModel.configs.value.urlConfig?.flairsGuideLink.orDefault {
            "https://wiki.app.example/books/dictionary-faq/page/like-minded-friends#bkmrk-what-are-the-flairs%3F"
        }

        binding.tvRegionHint.clearCompoundDrawables()
        // Hint text, a space, then a phrase in link colour whose RouterURLSpan opens the flairs
        // guide.
        binding.tvRegionHint.text = SpannedString(
            PBDTextView.SpanBuilder {}.apply {
                append(getString(WordingR.string.show_my_region_hint))
                append(" ")
                inSpans(
                    RouterURLSpan(flairsGuideUrl, underlineText = false),
                    ForegroundColorSpan(getColorCompat(BaseR.color.sematic_link))
                ) {
                    append(getString(WordingR.string.invorrect_with_question))
                }
            }
        )
        binding.tvAgeHint.clearCompoundDrawables()

        onStartedLaunch {
            // combine emits only after both sources have emitted once. The map on user data also
            // updates userInfo and refreshes the age label on every emission, because
            // distinctUntilChanged is applied only after that map.
            combine(
                userViewModel.userData.map {
                    userInfo = it
                    refreshAgeStatus(!isAgeSwitchHidden(userViewModel))
                    it?.ageStatus()?.canReset == true
                }.distinctUntilChanged(),
                userViewModel.configs.map {
                    it.irlSettings?.enable != true
                }.distinctUntilChanged()
            ) { canReset, irlDisabled ->
                canReset to irlDisabled
            }.collectLatest { (canReset, irlDisabled) ->
                binding.tvAgeHint.setTextOrHide(
                    SpannedString(
                        PBDTextView.SpanBuilder {}.apply {
                            // Traced cases: with IRL disabled and reset allowed, the hint, "
                            // information " and the question are followed by a linked reset-age
                            // phrase. With IRL enabled and reset allowed, only " information " and
                            // a linked question appear. With IRL disabled and no reset, only the
                            // hint appears. With neither, empty text goes to setTextOrHide.
                            if (irlDisabled) {
                                append(getString(WordingR.string.show_my_age_hint))
                            }
                            if (canReset) {
                                append(" ")
                                append(getString(WordingR.string.information))
                                append(" ")
                                if (irlDisabled) {
                                    append(getString(WordingR.string.invorrect_with_question))
                                    inSpans(
                                        RouterURLSpan("", { showResetAge() }, false),
                                        ForegroundColorSpan(getColorCompat(BaseR.color.sematic_link))
                                    ) {
                                        append(getString(WordingR.string.user_reset_age))
                                    }
                                } else {
                                    inSpans(
                                        RouterURLSpan("", { showResetAge() }, false),
                                        ForegroundColorSpan(getColorCompat(BaseR.color.sematic_link))
                                    ) {
                                        append(getString(WordingR.string.invorrect_with_question))
                                    }
                                }
                            }
                        }
                    )
                )
            }
        }
        // pronoun
        val genderStatus = userInfo?.genderStatus
        binding.rvPronounOptions.isVisible = true
        // Tapping opens a sheet that allows at most two picks. The callback replaces the option's
        // picks with the returned ones (null clears them), redraws only that row, and sends only
        // the pronoun option, with null system options.
        binding.rvPronounOptions.onOptionClick = { option, position ->
            AnalyticsTracker.track("settingsGenderClick")
            ColOptionSelectSheet.show(
                childFragmentManager,
                option,
                maxSelected = 2,
            ) { picked ->
                pickedOption = option
                // clearPicked does nothing while the list is null; addPickedOption then creates
                // it.
                option.clearPicked()
                picked?.forEach {
                    option.addPickedOption(it)
                }
                binding.rvPronounOptions.refreshOption(position)
                viewModel.updateOptionsList(null, option)
            }
        }
        // Pronoun choices come from config when present, otherwise from three built-in string
        // resources. Each choice is a PronounOption whose id and name are the same text.
        val pronouns = userViewModel.configs.value.pronounsConfig?.pronouns?.map { PronounOption(it) }
            ?: listOf(
                PronounOption(getString(WordingR.string.pronou_he_him)),
                PronounOption(getString(WordingR.string.pronou_she_her)),
                PronounOption(getString(WordingR.string.pronou_they_them))
            )
        // A single row with id "0". Stored pronouns are matched by name against the choices, and
        // any name missing from the list is dropped. No stored pronouns leaves the picks null. The
        // copy into a new ArrayList gives the row its own mutable list.
        binding.rvPronounOptions.setOptions(
            listOf(
                PronounOption(
                    "0",
                    getString(WordingR.string.Pronouns),
                    genderStatus?.pronouns?.mapNotNull { pronoun ->
                        pronouns.find { it.getName() == pronoun }
                    }?.let { ArrayList<Option>(it) },
                    pronouns
                )
            )
        )

        // region
        val regionSwitcher = Switcher(requireContext())
        // Stored so onClick can route region row taps to this switch.
        this.regionSwitcher = regionSwitcher
        regionSwitcher.setOnClickListener {
            regionSwitcher.toggle()
            viewModel.updateRegion(regionSwitcher.checked)
        }
        // Hidden until the region collector knows whether the user is adult.
        regionSwitcher.visibility = View.GONE
        binding.showRegionAction.setEndView(regionSwitcher)
        onStartedLaunch {
            userViewModel.userData.filterNotNull().map {
                it.region to it.isAdult
            }.filterNotNull().collectLatest { (region, isAdult) ->
                binding.showRegionAction.showArrow(isAdult == true)
                if (isAdult == true) {
                    binding.showRegionAction.setActionText(getString(WordingR.string.region))
                    if (region != null) {
                        binding.showRegionAction.setSubtext(
                            buildString {
                                append(region.emoji)
                                region.shortDisplay?.let { append(it) }
                            },
                            true
                        )
                    }
                    regionSwitcher.visibility = View.GONE
                } else {
                    binding.showRegionAction.setActionText(getString(WordingR.string.show_my_region))
                    binding.showRegionAction.setSubtext("")
                    regionSwitcher.visibility = View.VISIBLE
                    regionSwitcher.checked = region?.shown == true
                }
            }
        }

        // The age switcher is only shown when IRL is disabled or the user is not adult.
        onStartedLaunch {
            // Adult here means ageStatus.age >= 18, not the isAdult field, and a null ageStatus
            // counts as not adult. With IRL enabled, age 17 shows the switch and age 30 hides it;
            // with IRL disabled it always shows. The region hint follows the same visibility.
            combine(
                userViewModel.configs.map {
                    it.irlSettings?.enable == true
                },
                userViewModel.userData.map {
                    val ageStatus = it?.ageStatus
                    ageStatus != null && ageStatus.age >= 18
                }
            ) { irlEnabled, isAdult ->
                !irlEnabled || !isAdult
            }.collectLatest { showSwitch ->
                ageSwitcher.visibility = if (showSwitch) View.VISIBLE else View.GONE
                binding.tvRegionHint.isVisible = showSwitch
                // Passing showSwitch keeps the label mode consistent with the switch's visibility.
                refreshAgeStatus(showSwitch)
            }
        }
    }

    private fun showResetAge() {
        // Only the confirm button, labelled as the "incorrect" answer and shown in error colour,
        // routes to onboarding with just the first flag set to true; the other button closes
        // without action.
        CommonDialog(
            context = requireContext(),
            title = getString(WordingR.string.user_reset_age_confrim_title),
            content = getString(WordingR.string.user_reset_age_confrim_desc),
            buttonListener = {
                if (it.id == BaseR.id.common_ok) {
                    Router.toNewOnboarding(
                        UserOnboarding(true, false, false, false, false, false)
                    )
                }
            },
        ).setButtons(
            arrayOf(
                CommonDialog.DialogButton(
                    id = BaseR.id.common_ok,
                    text = getString(WordingR.string.user_reset_age_confrim_incorrect),
                    textColor = getColorCompat(BaseR.color.sematic_error),
                ),
                CommonDialog.DialogButton(
                    id = BaseR.id.common_cancel,
                    text = getString(WordingR.string.user_reset_age_confrim_correct),
                ),
            ),
            false
        ).show()
    }

    /**
     * Binds the personality list through VoteOptionController and decides which options are
     * selectable and what happens on selection.
     */
    inner class SystemPicker(
        profileId: String,
        systemPicker: OptionPickerListView,
        fragment: PersonalityPickFragment,
        scrollOptionsToTop: (() -> Unit)?,
    ) : VoteOptionController(profileId, systemPicker, fragment, scrollOptionsToTop) {
        /**
         * Read once at construction from the current user data, so later user data changes are not
         * reflected; null or empty means nothing is preselected.
         */
        private val personalities = page.userViewModel.userData.value?.personalities

        // Pre-selects the user's current personality for the systems with ids 1, 2 and 6.
        override fun isOptionSelectable(option: Option): Boolean {
            val isPersonalitySystem = option.id() == "1" || option.id() == "2" || option.id() == "6"
            if (isPersonalitySystem && !personalities.isNullOrEmpty()) {
                // Matches the stored entry whose system equals the option name, then the
                // sub-option whose name equals the stored personality; only the first match is
                // used at each step.
                val personality = personalities.firstOrNull { it.system == option.name() }
                if (personality != null) {
                    val subOptions = option.subOptions()
                    if (subOptions != null) {
                        subOptions.firstOrNull { personality.personality == it.name() }?.let {
                            option.addPickedOption(it)
                        }
                    }
                }
            }
            // The result depends only on the id, whether or not a stored personality was found.
            return isPersonalitySystem
        }

        override fun onOptionSelected(option: Option) {
            // Any selection sends the full system option list with a null pronoun option.
            this@PersonalityPickFragment.viewModel.updateOptionsList(systemPicker.getOptions(), null)
        }
    }

    companion object {
        @JvmStatic
        fun safeStartActivity(fragment: Fragment, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            fragment.startActivity(intent)
        }
    }

    /**
     * Serves both as the pronoun row, whose subOptions hold the choices, and as each choice, which
     * has no sub-options; name defaults to id.
     */
    class PronounOption(
        id: String,
        name: String = id,
        pickedOptions: ArrayList<Option>? = null,
        subOptions: List<Option>? = null
    ) :
        Option {

        private val id: String
        private val name: String

        /**
         * A list passed in is kept and mutated in place; addPickedOption creates one lazily when
         * none was given.
         */
        private var pickedOptions: ArrayList<Option>? = null
        private val subOptions: List<Option>?

        init {
            this.id = id
            this.name = name
            this.pickedOptions = pickedOptions
            this.subOptions = subOptions
        }

        override fun id(): String {
            return this.id
        }

        override fun name(): String {
            return this.name
        }

        override fun addPickedOption(option: Option) {
            if (this.pickedOptions == null) {
                this.pickedOptions = ArrayList<Option>()
            }
            // Picks stay unique by id, and a re-added id moves to the end: with picks [a, b],
            // adding b2 with b's id gives [a, b2].
            this.pickedOptions?.removeIf { it.id() == option.id() }
            this.pickedOptions?.add(option)
        }

        override fun removePickedOption(option: Option) {
            // Does nothing while no pick list exists.
            this.pickedOptions?.removeIf { it.id() == option.id() }
        }

        override fun clearPicked() {
            // Leaves an empty list rather than null, which equals and writeToParcel treat
            // differently from never having picked.
            this.pickedOptions?.clear()
        }

        override fun pickedOption(): List<Option>? {
            return pickedOptions
        }

        override fun subOptions(): List<Option> {
            // A null sub-option list is returned as empty.
            return subOptions.orEmpty()
        }

        override fun system(): String {
            // The same system tag for every pronoun option.
            return "pronoun"
        }

        override fun toString(): String {
            return "PronounOption(id=" + this.id + ", name=" + this.name + ", pickedOptions=" + this.pickedOptions + ", subOptions=" + this.subOptions.toString() + ")"
        }

        override fun hashCode(): Int {
            // Combines the same four fields that equals compares, with the usual multiplier of 31,
            // so equal options hash alike.
            var result = this.id.hashCode()
            result = 31 * result + this.name.hashCode()
            result = 31 * result + (if (this.pickedOptions != null) this.pickedOptions.hashCode() else 0)
            result =
                31 * result + (if (this.subOptions != null) this.subOptions.hashCode() else 0)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PronounOption) return false
            if (this.id != other.id) return false
            if (this.name != other.name) return false
            if (pickedOptions != other.pickedOptions) return false
            if (this.subOptions != other.subOptions) return false
            return true
        }

        /**
         * Returns the same value as name(); used above to match stored pronouns against choices.
         */
        fun getName(): String {
            return this.name
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Order: id, name, then for each list a 0/1 presence flag followed by its size and
            // items. For null picks and three sub-options this writes id, name, 0, 1, 3, then
            // three parcelables. createFromParcel must read in exactly this order.
            dest.writeString(id)
            dest.writeString(name)
            val picked = pickedOptions
            if (picked == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(picked.size)
                for (item in picked) {
                    dest.writeParcelable(item, flags)
                }
            }
            val subs = this.subOptions
            if (subs == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(subs.size)
                for (item in subs) {
                    dest.writeParcelable(item, flags)
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PronounOption> = object : Parcelable.Creator<PronounOption> {
                override fun createFromParcel(parcel: Parcel): PronounOption {
                    // Both strings are required to be non-null, as writeToParcel always writes
                    // them first.
                    val id = parcel.readString()!!
                    val name = parcel.readString()!!
                    // Flag 0 restores null, so a null list and an empty list survive the round
                    // trip as different states.
                    val picked: ArrayList<Option>? = if (parcel.readInt() == 0) {
                        null
                    } else {
                        val size = parcel.readInt()
                        ArrayList<Option>(size).apply {
                            for (i in 0 until size) {
                                // Items are read with this class's class loader, and each one must
                                // be non-null.
                                add(parcel.readParcelable(PronounOption::class.java.classLoader)!!)
                            }
                        }
                    }
                    var subs: ArrayList<Option>? = null
                    // Any non-zero flag counts as present, matching the 1 written for a non-null
                    // list.
                    if (parcel.readInt() != 0) {
                        val size = parcel.readInt()
                        subs = ArrayList<Option>(size).apply {
                            for (i in 0 until size) {
                                add(parcel.readParcelable(PronounOption::class.java.classLoader)!!)
                            }
                        }
                    }
                    return PronounOption(id, name, picked, subs)
                }

                override fun newArray(size: Int): Array<PronounOption?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
