/*
 * Shows a bottom sheet of the languages in the user configs, leaves out the one whose code matches
 * the current selection, and passes a tapped language to a callback before closing. The
 * companion's show creates the sheet, sets its title, selection and callback, then shows it.
 * onCreateView reads those three fields, so they must be set before the view is created.
 */
package pdb.app.fundation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import pdb.app.common.UserContext
import pdb.app.network.bean.Language

/**
 * A sheet listing the languages a user can choose from (the server's configs); tapping one hands
 * it to the caller and closes the sheet. The selected language is left out of the list.
 */
class LanguagePickerSheetV2 : BaseBottomSheetDialogFragment() {

    private var title: String = ""
    private var selected: Language? = null
    private var onLanguageSelected: ((Language) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            // The list is built once, when the view is created. If the configs are null the list
            // is empty, and if nothing is selected, no language is removed.
            val languages = UserContext.userConfigs()?.userSelectLanguages.orEmpty().filter { it.code != selected?.code }
            setContent {
                Column(Modifier.padding(16.dp)) {
                    Text(title, Modifier.padding(bottom = 12.dp))
                    LazyColumn {
                        // Each row fills the width, so a tap anywhere on the row picks that
                        // language.
                        items(languages) { language ->
                            Text(
                                language.display,
                                Modifier
                                    .fillMaxWidth()
                                    .clickable { pick(language) }
                                    .padding(vertical = 12.dp)
                            )
                        }
                    }
                }
            }
        }

    /**
     * The callback runs before the dismiss, so the caller receives the language while the sheet is
     * still attached.
     */
    private fun pick(language: Language) {
        onLanguageSelected?.invoke(language)
        // Dismissing while allowing state loss avoids an exception if the host's state has already
        // been saved.
        dismissAllowingStateLoss()
    }

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            selected: Language?,
            title: String,
            onLanguageSelected: (Language) -> Unit,
        ): LanguagePickerSheetV2 = LanguagePickerSheetV2().also {
            // These fields are set on the new instance before show is called, so they are in place
            // when its view is created.
            it.title = title
            it.selected = selected
            it.onLanguageSelected = onLanguageSelected
            it.show(fragmentManager, "LanguagePickerSheetV2")
        }
    }
}
