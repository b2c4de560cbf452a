/*
 * Shows the configs' group chat languages as a list in a bottom sheet, with the caller's current
 * language selected, and filters that list again on every edit of the search field. The caller
 * gives the current language id and a callback through show before the sheet appears. A tap passes
 * the tapped language to that callback and dismisses the sheet.
 */
package pdb.app.chat.groups

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import pdb.app.chat.databinding.FragmentGroupLanguagePickerBinding
import pdb.app.common.UserContext
import pdb.app.network.Language
import unnamed.PagerInterface

/**
 * The languages a new group can have (the configs' group chat languages), the group's own
 * checked; the search field narrows them by name, and a tapped one goes to the caller.
 */
class GroupLanguagePickerSheet : BaseBottomSheetDialogFragment(), PagerInterface {

    private var languageId: String? = null
    private var onPicked: ((Language) -> Unit)? = null
    private val adapter = LanguageAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentGroupLanguagePickerBinding.inflate(inflater, container, false)
        val languages = UserContext.current().userConfigs.value.chatConfig?.groupChatConfig?.createGroup?.languages.orEmpty()
        binding.rvOptions.layoutManager = LinearLayoutManager(inflater.context)
        binding.rvOptions.adapter = adapter
        // Each redraw clears the old selection first, because filtering moves the positions. The
        // current language is then selected at its index in the filtered list; if the filter
        // dropped it, nothing is selected.
        fun show(list: List<Language>) {
            adapter.clearSelected()
            adapter.setItems(list)
            list.indexOfFirst { it.id == languageId }.takeIf { it >= 0 }?.let { adapter.addSelected(it) }
        }
        show(languages)
        // The search text is trimmed and matched case-insensitively. An empty or blank field
        // matches every name, so clearing the field brings back the full list.
        binding.etSearch.doAfterTextChanged { text -> show(languages.filter { it.name.contains(text?.trim() ?: "", ignoreCase = true) }) }
        adapter.setOnItemClickListener(this)
        return binding.root
    }

    override fun onItemClick(adapter: BaseAdapter<*>, view: View, position: Int) {
        // An item that is not a Language is ignored, and the sheet stays open.
        val language = adapter.itemAt(position) as? Language ?: return
        onPicked?.invoke(language)
        dismissAllowingStateLoss()
    }

    companion object {
        fun show(fm: FragmentManager, languageId: String?, onPicked: (Language) -> Unit) {
            GroupLanguagePickerSheet().also {
                it.languageId = languageId
                it.onPicked = onPicked
            }.show(fm, "GroupLanguagePickerSheet")
        }
    }
}
