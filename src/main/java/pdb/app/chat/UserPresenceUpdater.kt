/*
 * Renders the other user's presence in the chat header from each PresenceUserState: the username,
 * then either a green online label or a relative last-active text in minutes, hours or days. The
 * presence text hides while the typing indicator shows or when there is nothing to display. If the
 * accept-request view exists, its title is refreshed with the username.
 */
package pdb.app.chat

import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.text.inSpans
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import java.util.concurrent.TimeUnit
import pdb.app.base.wigets.PBDTextView
import pdb.app.common.billing.UsernameView
import pdb.app.im.typing.TypingIndicatorAnimationView
import pdb.app.wording.R
import unnamed.ChatManager
import unnamed.PresenceUserState
import unnamed.UserStatus
import unnamed.getColorCompat

class UserPresenceUpdater(
    private val lifecycle: Lifecycle,
    private val usernameView: UsernameView,
    private val presenceView: PBDTextView,
    private val typingView: TypingIndicatorAnimationView,
    private val fragment: ChatFragment
) : suspend (PresenceUserState) -> Unit {

    override suspend fun invoke(value: PresenceUserState) {

        if (lifecycle.currentState == Lifecycle.State.DESTROYED) return

        val state = value

        usernameView.setText(state.username)

        val user = state.user

        // Presence is shown only for a non-null user that UserStatus.isVisible accepts; otherwise
        // the text is cleared below.
        if (user != null && UserStatus.isVisible(user)) {

            val lastActive = user.lastActive

            // Uses the user's last-active time, or the state's fallback time when none is
            // recorded.
            val onlineTime =

                lastActive?.time
                    ?: state.fallbackTimeMillis()

            // The branches below treat this duration as minutes; null yields no time text.
            val onlineDuration =
                ChatManager.getOnlineDuration(onlineTime)

            // Hidden users and durations of 1 or less both get the green online label.
            if (UserStatus.isHidden(user)
                || (onlineDuration != null
                        && onlineDuration <= 1)
            ) {

                presenceView.text =
                    SpannedString(
                        PBDTextView.SpannableBuilder { }.apply {

                            inSpans(
                                ForegroundColorSpan(
                                    fragment.getColorCompat(pdb.app.base.R.color.pbdgreen_04)
                                )
                            ) {
                                append(
                                    fragment.getString(R.string.online)
                                )
                            }
                        }
                    )
            } else {

                // Truncated to Int for the plural lookups: 45 selects the minutes plural with 45,
                // 150 the hours plural with 150 / 60 = 2, and 3000 the days plural with 3000 / 60
                // / 24 = 2.
                val duration = onlineDuration?.toInt()

                // When the fragment has no context, resources is null and the text becomes null.
                val resources = fragment.context?.resources

                presenceView.text =
                    when {

                        duration == null -> null

                        duration < TimeUnit.HOURS.toMinutes(1) ->
                            resources?.getQuantityString(
                                R.plurals.time_string_minutes_ago_normal,
                                duration,
                                duration
                            )

                        // Below 1440 minutes. Integer division drops the remainder, so 119 minutes
                        // shows as 1 hour.
                        duration < TimeUnit.DAYS.toMinutes(1) -> {

                            val hourDuration =
                                duration / 60

                            resources?.getQuantityString(
                                R.plurals.time_string_hours_ago_normal,
                                hourDuration,
                                hourDuration
                            )
                        }

                        else -> {

                            val dayDuration =
                                duration / 60 / 24

                            resources?.getQuantityString(
                                R.plurals.time_string_days_ago_normal,
                                dayDuration,
                                dayDuration
                            )
                        }
                    }
            }
        } else {

            presenceView.text = null
        }

        // Must run after the text is set, because a null or empty text hides the view; a visible
        // typing indicator also hides it.
        presenceView.visibility =
            if (
                typingView.isVisible
                || presenceView.text.isNullOrEmpty()
            )
                View.GONE
            else
                View.VISIBLE

        // Runs only while the accept-request view exists, keeping its title in step with the
        // current username.
        fragment.acceptRequestBinding?.apply {

            tvAcceptRequestTitle.text =
                fragment.getString(
                    R.string.chat_accept_request_title,
                    state.username
                )
        }
    }
}
