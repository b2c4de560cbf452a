package pdb.app.fundation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import pdb.app.common.UserContext
import pdb.app.fundation.databinding.FragmentLanguagePickerBinding
import pdb.app.network.Language
import pdb.app.wording.R as WordingR
import unnamed.PagerInterface

/**
 * A sheet listing the languages an AI friend can speak (the server's AI config, English when it
 * names none), with the one of [langCode] checked; tapping a row hands its language to the caller
 * and closes the sheet.
 */
class LanguagePickerSheet : BaseBottomSheetDialogFragment(), PagerInterface {

    private var langCode: String? = null
    private var onPicked: ((Language) -> Unit)? = null
    private val adapter = LanguageAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentLanguagePickerBinding.inflate(inflater, container, false)
        binding.tvTitle.text = getString(WordingR.string.group_language)
        binding.etSearch.visibility = View.GONE
        val languages = UserContext.instance().userConfigs.value.communityAIConfig?.languages
            ?: listOf(Language("en", "English"))
        binding.rvOptions.layoutManager = LinearLayoutManager(inflater.context)
        binding.rvOptions.adapter = adapter
        adapter.setItems(languages)
        languages.indexOfFirst { it.id == langCode }.takeIf { it >= 0 }?.let { adapter.addSelected(it) }
        adapter.setOnItemClickListener(this)
        return binding.root
    }

    override fun onItemClick(adapter: BaseAdapter<*>, view: View, position: Int) {
        val language = adapter.itemAt(position) as? Language ?: return
        onPicked?.invoke(language)
        dismissAllowingStateLoss()
    }

    companion object {
        fun show(fm: FragmentManager, langCode: String?, onPicked: (Language) -> Unit) {
            LanguagePickerSheet().also {
                it.langCode = langCode
                it.onPicked = onPicked
            }.show(fm, "LanguagePickerSheet")
        }
    }
}
