/*
 * Draws the comment box for a profile reaction and, optionally, a tappable tip line beneath it.
 * The typed text lives in the caller's `commentInput` state rather than in this class. Each
 * accepted edit is written into that state first and then passed on as plain text through
 * `onTextChanged`. The profile title, or an empty string when there is no profile, is filled into
 * both the placeholder and the tip. `Content` is the only public entry point.
 */
package unnamed

import unnamed.tappable as onClick
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R
import pdb.app.wording.R as WordingR
import pdb.app.repo.profile.reaction.BasicProfile

/**
 * Holds only the values it is given and no state of its own. Building a fresh instance on each
 * recomposition keeps the typed text, because the text sits in the caller-owned `commentInput`.
 */
class ReactionInputItem(
    private val onTextChanged: (String) -> Unit,
    private val showTurnOffTips: Boolean,
    private val profile: BasicProfile?,
    private val onTipsClick: () -> Unit,
    private val commentInput: MutableState<TextFieldValue>
) {

    /**
     * Delegates straight to the private layout, so callers see a single composable.
     */
    @Composable
    fun Content() = ReactionInputContent()

    @Composable
    private fun ReactionInputContent() {
        // Uses 24dp side insets and a larger 48dp bottom inset, which keeps space below the tip or
        // the field.
        Column(
            modifier = Modifier.padding(
                start = 24.dp,
                end = 24.dp,
                bottom = 48.dp
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The border and the field's own shape both use 16dp corners so the outline matches
            // the clipped container. Container and indicator colours are transparent, so the
            // border is the only visible frame.
            TextField(
                value = commentInput.value,
                onValueChange = { newVal ->
                    // input is capped below 280 characters
                    if (newVal.text.length < 280) {
                        // An edit that would reach 280 characters is dropped whole rather than cut
                        // short. For example, pasting text that would make the field 300
                        // characters long leaves both the state and the callback untouched, and
                        // the field keeps its previous value.
                        commentInput.value = newVal
                        // Runs after the state update, so the listener always gets the same text
                        // the field now shows. It receives only the string, not the selection or
                        // composition.
                        onTextChanged(newVal.text)
                    }
                },
                modifier = Modifier
                    .defaultMinSize(minHeight = 162.dp)
                    .fillMaxWidth()
                    .border(
                        width = 1.dp,
                        color = colorResource(R.color.pbdgreen_04),
                        shape = RoundedCornerShape(16.dp)
                    ),
                textStyle = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight(400),
                    color = colorResource(R.color.gray_02),
                    letterSpacing = 0.48.sp,
                    lineHeight = 22.4.sp,
                ),
                placeholder = {
                    Text(
                        text = stringResource(WordingR.string.profile_reaction_input_placeholder_v2, profile?.title ?: ""),
                        style = TextStyle(
                            fontSize = 16.sp,
                            fontWeight = FontWeight(400),
                            color = colorResource(R.color.gray_04),
                            letterSpacing = 0.48.sp,
                            lineHeight = 22.4.sp,
                        ),
                    )
                },
                visualTransformation = VisualTransformation.None,
                keyboardOptions = KeyboardOptions(
                    autoCorrectEnabled = false,
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                    }
                ),
                shape = RoundedCornerShape(16.dp),
                colors = TextFieldDefaults.colors(
                    cursorColor = colorResource(R.color.pbdgreen_04),
                    disabledContainerColor = colorResource(R.color.window_bg),
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent,
                    errorContainerColor = Color.Transparent,
                    focusedTextColor = colorResource(R.color.gray_01),
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                )
            )
            // The tip is drawn only when `showTurnOffTips` is true. Tapping it calls
            // `onTipsClick`, and nothing else on this screen changes.
            if (showTurnOffTips) {
                Text(
                    text = stringResource(
                        WordingR.string.profile_reaction_turn_off_me_time_tips_v2, profile?.title ?: ""
                    ).withColor(
                        color = colorResource(R.color.sematic_link)
                    ),
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .onClick(onTipsClick),
                    style = TextStyle(
                        fontSize = 12.sp,
                        fontWeight = FontWeight(400),
                        color = colorResource(R.color.gray_04),
                        letterSpacing = 0.24.sp,
                        lineHeight = 16.8.sp,
                    )
                )
            }
        }
    }
}
