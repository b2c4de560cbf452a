/*
 * Renders a translation bottom sheet in Jetpack Compose with a header and close button, an
 * optional target-language picker, the translated text under a load-state overlay, and a footer
 * with a fallback link and a copy button. Apart from copying to the clipboard, every action leaves
 * through the callback parameters, so the caller owns the translation, the chosen language and the
 * load state. The only local state is a remembered Boolean that says whether the language dropdown
 * is open. The private MutableState<Boolean> extensions at the end read and write that flag for
 * the row, the menu and its items.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import lab.dooze.translator.LangCode

import pdb.app.base.R
import pdb.app.wording.R.string

/**
 * A null langName hides the whole language picker, even when langs is not empty. loadState
 * defaults to NONE, which only decides whether the footer shows the fallback link.
 */
@Composable
fun TranslatorSheetScreen(result : String,
                          langName : String?,
                          langs: List<LangCode> = emptyList(),
                          loadState: LoadState = LoadState.NONE,
                          onRequestRetry: () -> Unit,
                          onRequestChangeTargetLang: (code: String, name : String) -> Unit,
                          onRequestTranslateByOther: () -> Unit,
                          onRequestClose: () -> Unit
){

    // The background comes before verticalScroll, so the rounded top backdrop fills the viewport
    // while the content scrolls inside it as one column.
    Column(modifier = Modifier
            .background(
                color = colorResource(id = R.color.content_bg),
                shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
            )
            .verticalScroll(rememberScrollState())
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){

        Box(modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 8.dp),
            contentAlignment = Alignment.TopStart){
            // The Box's TopStart alignment is overridden per child: the title centres itself, and
            // the close icon pins to CenterEnd on the same row.
            Text(text = stringResource(id = string.chat_action_translate),
                modifier = Modifier.align(Alignment.Center),
                style = TextStyle(
                    fontSize = 16.sp,
                    lineHeight = 22.4.sp,
                    fontWeight = FontWeight(600),
                    letterSpacing = 0.48.sp,
                    textAlign = TextAlign.Center,
                    color = colorResource(id = R.color.gray_02),
                )
            )

            // clickable is applied before background and padding, so the tap target covers the 6dp
            // padding and the circle as well as the icon.
            Image(
                painter = painterResource(id = R.drawable.ic_new_close),
                modifier = Modifier
                    .clickable(onClick = onRequestClose)
                    .background(
                        color = colorResource(id = R.color.bg_03),
                        shape = CircleShape
                    )
                    .padding(6.dp)
                    .align(Alignment.CenterEnd),
                colorFilter = ColorFilter.tint(colorResource(R.color.gray_04)),
                contentScale = ContentScale.FillBounds,
                contentDescription = "",
            )
        }

        // remember keeps the flag across recompositions. It starts false, so the dropdown is
        // closed on first display. It is created even when langName is null.
        val state = remember {
            mutableStateOf(false)
        }

        // The row and its dropdown are built only when a language name is available.
        if(langName != null){
            Row(modifier = Modifier
                .padding(start = 24.dp, top = 16.dp, bottom = 24.dp)
                .clickable {
                    // Tapping the label or the arrow sets the flag to true, and the DropdownMenu
                    // below then recomposes as expanded.
                    state.expandMenu()
                },
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalAlignment = Alignment.Top

                ) {
                Text(text = langName,
                    modifier = Modifier.align(Alignment.CenterVertically),
                    style = TextStyle(
                        fontSize = 12.sp,
                        lineHeight = 16.8.sp,
                        fontWeight = FontWeight(600),
                        letterSpacing = 0.24.sp,
                        textAlign = TextAlign.Center,
                        color = colorResource(id = R.color.pbdgreen_04),

                        )
                )
                Image(modifier = Modifier
                        .align(Alignment.CenterVertically),
                    painter = painterResource(id = R.drawable.ic_arrow_couple),
                    contentDescription = "")
            }

            // The menu's height is capped at 75% of the available height, so a long language list
            // scrolls inside the menu. The x offset of 16dp moves the menu sideways relative to
            // its anchor.
            DropdownMenu(expanded = state.isMenuExpanded(),
                onDismissRequest = {
                    state.collapseMenu()
                },
                modifier = Modifier
                    .background(
                        colorResource(id = R.color.content_bg)
                    )
                    .fillMaxHeight(0.75f)
                ,
                offset = DpOffset(x = 16.dp, y = 0.dp)
            ){
                // Destructuring into (code, name) needs LangCode to supply component1 and
                // component2. A click clears the flag first, so the menu closes, and then passes
                // both values to the caller.
                langs.forEach {(code, name) ->
                    DropdownMenuItem(
                        text = {
                            Text(text = name,
                                modifier = Modifier.padding(horizontal = 24.dp, vertical = 8.dp),
                                color = colorResource(id = R.color.gray_02),
                                fontSize = 12.sp,
                                fontWeight = FontWeight(500)
                            )
                        },
                        onClick = {
                            state.setMenuVisible(false)
                            onRequestChangeTargetLang(code, name)
                        })
                }
            }
        }

        // The 240dp minimum height keeps room for the centred load-state content, even when result
        // is empty.
        Box(modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 240.dp)
            .padding(start = 24.dp, top = 12.dp, end = 24.dp, bottom = 24.dp),
            contentAlignment = Alignment.TopStart
        ){
            // The result text is always drawn. During loading or an error, the overlay below sits
            // on top of whatever text is present.
            Text(text = result, color = colorResource(id = R.color.gray_01), fontSize = 16.sp)
            // Placed after the Text in the same Box, so it is layered above it and centred. It
            // gets the current loadState and forwards retry taps to onRequestRetry.
            NearbyContentBox.Content(
                modifier = Modifier.align(Alignment.Center),
                loadState = loadState,
                onRetry = onRequestRetry
            )
        }

        //controller
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top) {
            // Only the ERROR state shows the alternate-translation link. In every other state, an
            // equally weighted Spacer takes its place, so the copy icon stays at the right end.
            if(loadState == LoadState.ERROR){
                Text(
                    text = stringResource(id = string.translate_via_google),
                    modifier = Modifier
                        .padding(horizontal = 24.dp, vertical = 12.dp)
                        .weight(1f)
                        .align(Alignment.CenterVertically)
                        .clickable {
                            onRequestTranslateByOther()
                        },
                    color = colorResource(id = R.color.sematic_link),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(500)
                )
            }else {
                Spacer(Modifier.weight(1f))
            }

            // The context is read here in composable scope because composition locals cannot be
            // read inside the non-composable click lambda.
            val context = LocalContext.current
            Icon(
                painter = painterResource(id = R.drawable.ic_content_copy),
                modifier = Modifier
                    .padding(horizontal = 24.dp, vertical = 12.dp)
                    .align(Alignment.CenterVertically)
                    .clickable {
                        // Copies the result passed in at this composition, even if it is empty or
                        // a translation is still loading.
                        copyToClipboard(context, result)
                    },
                contentDescription = "",
                tint = colorResource(R.color.gray_02)
            )
        }
    }
}

/**
 * Passes the text to the Context extension of the same name, which does the actual clipboard work.
 */
private fun copyToClipboard(context: Context, text: String){
    context.copyToClipboard(text)
}

/**
 * All five helpers act on the same remembered flag, where true means the language dropdown is
 * expanded.
 */
private fun MutableState<Boolean>.isMenuExpanded() =
    value

/**
 * This is the single writer of the flag. The three wrappers below all pass through it.
 */
private fun MutableState<Boolean>.setMenuExpanded(visible : Boolean){
    this.value = visible
}

/**
 * Behaves exactly like setMenuExpanded. The menu items use it to close the dropdown.
 */
private fun MutableState<Boolean>.setMenuVisible(visible : Boolean){
    this.setMenuExpanded(visible)
}

/**
 * Used by the language row's click handler.
 */
private fun MutableState<Boolean>.expandMenu(){
    this.setMenuExpanded(true)
}

/**
 * Used by onDismissRequest, for example when the user taps outside the open menu.
 */
private fun MutableState<Boolean>.collapseMenu(){
    this.setMenuExpanded(false)
}
