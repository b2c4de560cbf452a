/*
 * Reads a source and a target from a URL's query string, shows a placeholder sticker, posts the
 * pair to the chemistry API, then draws a sticker from the reply. The sticker pairs each of the
 * source's first four functions with a complementary function of the target. It sits top-centre
 * when the sheet's view model lists users, and centred otherwise.
 */
package pdb.app.profilebase.shareV2

import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import pdb.app.common.UserContext
import pdb.app.repo.chemistry.ChemistryBody
import pdb.app.repo.chemistry.Function
import pdb.app.repo.chemistry.Source
import unnamed.ChemistryApi
import unnamed.ChemistryIGSticker
import unnamed.FunctionPair
import unnamed.ShareToSheetSingletons
import unnamed.callApi
import unnamed.handleApiError

private suspend fun loadChemistryInfo(
    url: String,
    sheet: ShareToSheet
) {
    val uri = Uri.parse(url)
    val fromType = uri.getQueryParameter("from_type")
    val fromId = uri.getQueryParameter("from_id")
    // Without a target type and id the sheet is left untouched; a missing source type or id falls
    // back to "user" and the current user's id.
    val toType = uri.getQueryParameter("to_type") ?: return
    val toId = uri.getQueryParameter("to_id") ?: return
    (sheet.view as ShareContainer).stickerView.setContent(ShareToSheetSingletons.placeholderContent)
    val body = ChemistryBody(Source(fromType ?: "user", fromId ?: UserContext.currentUserId()), Source(toType, toId))
    val result = callApi(ChemistryApi::class.java) { postRelation(body) }
    result.error.handleApiError()
    val data = result.data

    // The target's function with the second letter swapped between 'i' and 'e'.
    fun Function.complementary(): Function {
        // If the second letter is 'i', every 'i' in the name becomes 'e'; otherwise every copy of
        // that letter becomes 'i'. first throws if the target has no matching function.
        val c = function[1]
        return if (c == 'i') {
            data.target.functionList.first { i -> i.function == function.replace(c, 'e') }
        } else data.target.functionList.first { i -> i.function == function.replace(c, 'i') }
    }

    // slice(0..3) throws when the source has fewer than four functions; each opacity is picked by
    // index % 4, so index 5 gives 0.7.
    val sticker = data.from.functionList.slice(0..3).map {
        val c = it.function[1]
        val complementary = it.complementary()
        FunctionPair(
            it,
            complementary,
            c,
            floatArrayOf(1f, 0.7f, 0.4f, 0.2f)[it.index % 4],
            floatArrayOf(1f, 0.7f, 0.4f, 0.2f)[complementary.index % 4]
        )
    }
    // Observed inside the composition, so the sticker moves when the user list becomes empty or
    // non-empty.
    val usersLive: LiveData<Boolean> =
        ShareToSheet.viewModelOf(sheet).uiState.map { state -> state.users.isNotEmpty() }
    (sheet.view as ShareContainer).stickerView.setContent {
        Box(
            Modifier.fillMaxWidth(),
            Alignment.TopStart
        ) {
            Box(
                Modifier.padding(top = 16.dp).align(
                    if (usersLive.observeAsState().value == true) Alignment.TopCenter else Alignment.Center
                )
            ) {
                ChemistryIGSticker(data, sticker)
            }
        }
    }
}
