/*
 * Builds a vote picker whose options are marked from the user's typings, and reacts to each pick
 * by calling the state holder in a coroutine tied to the page's lifecycle. On success it shows a
 * toast, runs the optional callback and posts an OptionPickedEvent, in that order.
 */
package unnamed

import pdb.app.base.R
import pdb.app.base.toast.AppToast
import pdb.app.base.wigets.OptionPickerListView
import pdb.app.common.BaseUserFragment
import pdb.app.network.bean.NoDataResult
import pdb.app.repo.Personality
import pdb.app.wording.R.string
import androidx.lifecycle.lifecycleScope

/**
 * Picker of personality systems for a profile.
 *
 * The user's typings are shown as picked options; picking an option submits it,
 * or clears it when nothing under it is picked.
 */
class SystemPersonalityPicker(
    profileId: String,
    systemPicker: OptionPickerListView,
    page: BaseUserFragment<*>,
    userTyping: List<Personality>,
    private val onPicked: (OptionPickerListView.Option.() -> Unit)?,
) : VoteOptionController(
    profileId,
    systemPicker,
    page,
    {},
    { systems -> applyPersonalities(userTyping, systems) }
) {

    override fun onOptionSelected(option: OptionPickerListView.Option) {
        page.lifecycleScope.launchCoroutine {
            try {
                val picked = option.pickedOption()
                // With no sub-option picked, the request goes to fetchAnalysisDetail. Otherwise
                // only the first picked sub-option's id is submitted as the vote.
                val myResult: NoDataResult = if (picked.isNullOrEmpty()) {
                    stateHolder.fetchAnalysisDetail(profileId, option.id())
                } else {
                    stateHolder.submitVote(
                        profileId,
                        option.id(),
                        picked.first().id(),
                    )
                }

                // If handleApiError returns true, the coroutine ends, so no toast, callback or
                // event follows.
                if (myResult.error.handleApiError()) return@launchCoroutine

                AppToast.builder().icon(R.drawable.ic_done).message(string.common_succes).show()
                onPicked?.invoke(option)

                EventBus.post(OptionPickedEvent())
            } catch (e: Throwable) {
                // Any thrown failure is logged under the controller's tag and then shown to the
                // user.
                Logger.logThrowable(tag, e)
                e.showError()
            }
        }
    }

}

/**
 * Marks each of the user's typings as picked under the option of its system.
 */
private fun applyPersonalities(
    userTyping: List<Personality>,
    systems: List<OptionPickerListView.Option>,
) {
    // Clearing first keeps picks from earlier calls out of the result.
    systems.forEach { option ->
        option.clearPicked()
    }
    // A typing whose system or name matches no option is skipped. When names repeat, the first
    // match wins.
    userTyping.forEach { personality ->
        val option = systems.firstOrNull { it.name() == personality.system }
        if (option != null) {
            val subOption = option.subOptions()?.firstOrNull { it.name() == personality.name() }
            if (subOption != null) {
                option.addPickedOption(subOption)
            }
        }
    }
}
