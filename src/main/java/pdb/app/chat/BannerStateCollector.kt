/*
 * Picks a chat-list banner from the first element of each emitted list and hides the other one.
 * The choice is either a complete-profile banner, created lazily at the top of the chat list
 * container, or the shared birth-year warning view, whose title and action texts vary with the
 * state. A null, empty or non-list emission hides both.
 */
package pdb.app.chat

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import pdb.app.base.wigets.banner.TwoLineActionBanner
import pdb.app.wording.R
import unnamed.AgeWarning
import unnamed.CompleteProfileState
import unnamed.ConfirmBirthYearState
import unnamed.OtherNotSetBirthState

class BannerStateCollector(
    private val lifecycle: Lifecycle,
    private val fragment: ChatFragment
) : suspend (Any?) -> Unit {

    override suspend fun invoke(value: Any?) {

        if (lifecycle.currentState == Lifecycle.State.DESTROYED) return

        // Any value that is not a List is handled like an empty list, so both banners are hidden.
        val newData = value as? List<*>

        if (newData == null || newData.isEmpty()) {

            fragment.completeProfileBanner?.visibility = View.GONE
            fragment.birthYearWarningBinding?.root?.visibility = View.GONE
            return
        }

        // Only the first element decides the banner and later ones are ignored, so a list of
        // AgeWarning followed by CompleteProfileState shows the age warning.
        when (val item = newData.first()) {

            is CompleteProfileState -> {

                // The banner is built once and kept on the fragment, so later emissions rebind it
                // instead of adding another view.
                if (fragment.completeProfileBanner == null) {

                    val banner =
                        TwoLineActionBanner(fragment.requireContext())

                    // Index 0 places the banner above the container's existing children, stretched
                    // to its full width.
                    fragment.binding.chatListContainer.addView(
                        banner,
                        0,
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    )

                    fragment.completeProfileBanner = banner
                }

                fragment.completeProfileBanner?.visibility = View.VISIBLE

                // ProfileSettingsAction is passed as the action; invoking it routes to the user
                // profile settings screen.
                fragment.completeProfileBanner?.bindContentWithAction(
                    pdb.app.base.R.drawable.ic_complete_profile_heart,
                    fragment.getString(R.string.chat_banner_complete_your_profile),
                    fragment.getString(R.string.chat_banner_complete_your_profile_desc),
                    fragment.getString(R.string.chat_banner_go_edit),
                    ProfileSettingsAction
                )

                fragment.birthYearWarningBinding?.root?.visibility = View.GONE
            }

            is ConfirmBirthYearState -> {

                fragment.completeProfileBanner?.visibility = View.GONE

                // The three birth-related states share this one view and differ only in the texts
                // they set on it.
                val stub = fragment.ensureBirthYearWarningBinding()

                stub.tvBirthTitle.setText(R.string.chat_list_confirm_birth_year_title)
                stub.tvBirthAction.setText(R.string.chat_list_confirm_birth_year_action)
            }

            is OtherNotSetBirthState -> {

                fragment.completeProfileBanner?.visibility = View.GONE

                val stub = fragment.ensureBirthYearWarningBinding()

                // Both the title and the report action carry the other user's username.
                stub.tvBirthTitle.text =
                    fragment.getString(
                        R.string.chat_list_target_not_confrim_birth_waring_title,
                        item.username
                    )

                stub.tvBirthAction.text =
                    fragment.getString(
                        R.string.chat_report_x_user,
                        item.username
                    )
            }

            is AgeWarning -> {

                fragment.completeProfileBanner?.visibility = View.GONE

                val stub = fragment.ensureBirthYearWarningBinding()

                // The age-difference title takes the username and the gap as its two format
                // arguments.
                stub.tvBirthTitle.text =
                    fragment.getString(
                        R.string.chat_list_target_birth_diff_waring_title,
                        item.username,
                        item.gap
                    )

                stub.tvBirthAction.text =
                    fragment.getString(
                        R.string.chat_report_x_user,
                        item.username
                    )
            }

            else -> {

                // An unrecognized first element hides both banners, as an empty list does.
                fragment.completeProfileBanner?.visibility = View.GONE
                fragment.birthYearWarningBinding?.root?.visibility = View.GONE
            }
        }
    }
}
