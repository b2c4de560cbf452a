/*
 * Shows the app's supported languages as a two-column list in a full-screen bottom sheet and
 * preselects the one matching the current app locale. Tapping a row makes it the only selection
 * and closes the sheet. On close, if the selection differs from the preselected language,
 * onDismiss applies it through AppLanguageManager and sends it to the current user's profile. The
 * initial code kept in selectedLanguage is what onDismiss compares against, so onViewCreated must
 * run before a dismissal can count as a change.
 */
package pdb.app.user.appsetting

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.util.Locale
import pdb.app.base.R
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import pdb.app.base.ui.BaseViewHolder
import pdb.app.common.UserContext
import pdb.app.user.databinding.ItemLanguagePickerBinding
import pdb.app.user.databinding.SheetLanguagePickerBinding
import unnamed.LanguageOption
import unnamed.AppLanguageManager
import unnamed.PagerInterface
import unnamed.UserUpdateRequest
import unnamed.getColorCompat
import unnamed.roundCornersDp

class LanguagePickerSheet : BaseBottomSheetDialogFragment(fullscreen = true), PagerInterface {

    companion object {
        /**
         * Opens a new sheet tagged with the class's simple name, passing langCode in the arguments
         * bundle.
         */
        fun show(fm: FragmentManager, langCode: String? = null) {
            LanguagePickerSheet().apply {
                arguments = Bundle().apply {
                    putString("langCode", langCode)
                }
            }.show(fm, LanguagePickerSheet::class.java.simpleName)
        }
    }

    /**
     * Set in onCreateView; onViewCreated dereferences it with !!, so it must run after inflation.
     */
    private var binding: SheetLanguagePickerBinding? = null
    private val vm by viewModels<LanguagePickerViewModel>()
    /**
     * Language code preselected when the sheet opened; it stays null when the locale matches no
     * option.
     */
    private var selectedLanguage: String? = null
    private val adapter = LanguageAdapter()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SheetLanguagePickerBinding.inflate(inflater, container, false)
        return binding?.root!!
    }

    /**
     * Runs on every dismissal, including swipes and back presses; if nothing was tapped, the
     * selection still equals selectedLanguage and nothing is sent.
     */
    override fun onDismiss(dialog: DialogInterface) {
        val selected = adapter.selectedItem()?.code
        if (selectedLanguage != selected && selected != null) {
            AppLanguageManager.INSTANCE.applyLanguage(selected, false)

            val user = UserContext.current()
            // Any code starting with "zh", ignoring case, is reported as plain "zh" (for example
            // "zh-TW" becomes "zh"), while the full code is still applied locally.
            val languageRaw = if (selected.startsWith("zh", true)) {
                "zh"
            } else {
                selected
            }
            user.userUpdater().update(
                request = UserUpdateRequest(
                    user = user.currentUser(),
                    languageRaw = languageRaw,
                )
            )
        }
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Rows forward their clicks to onItemClick below.
        adapter.setOnItemClickListener(this)
        binding!!.apply {
            rvLanguages.layoutManager = GridLayoutManager(context, 2)
            rvLanguages.adapter = adapter

            // Load language list
            @Suppress("UNCHECKED_CAST")
            val options = AppLanguageManager.INSTANCE.supportedLanguages as List<LanguageOption>
            adapter.setItems(options)

            // Prefers the per-app locale set through AppCompatDelegate and falls back to the first
            // locale of the resource configuration when none is set.
            val rawLocale = AppCompatDelegate.getApplicationLocales().get(0)
                ?: requireContext().resources.configuration.locales[0]

            // Only the language subtag is compared, so a "pt-BR" locale gives "pt" and matches
            // only an option whose code is exactly "pt".
            val language = rawLocale?.language?.lowercase(Locale.ROOT)
            val selectIndex = language?.let { lang ->
                options.indexOfFirst { it.code == lang }
            } ?: -1

            // With no match, nothing is highlighted and selectedLanguage stays null, so any pick
            // counts as a change on dismiss.
            if (selectIndex > -1) {
                selectedLanguage = language
                adapter.selectExclusive(selectIndex)
            }

        }

        behavior?.apply {
            // With skipCollapsed set, dragging the expanded sheet down dismisses it and skips the
            // collapsed state.
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }

    }

    override fun onItemClick(adapter: BaseAdapter<*>, view: View, position: Int) {
        // Selection must happen before dismissal because onDismiss reads it from the adapter.
        adapter.selectExclusive(position)
        dismissAllowingStateLoss()
    }


    class LanguageAdapter : BaseAdapter<LanguageOption>() {
        fun selectedItem(): LanguageOption? = getSelectedItem() as? LanguageOption

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseViewHolder<LanguageOption> = ViewHolder(
            binding = ItemLanguagePickerBinding.inflate(
                layoutInflater,
                parent,
                false,
            ),
            adapter = this
        )

        class ViewHolder(
            private val binding: ItemLanguagePickerBinding,
            private val adapter: LanguageAdapter
        ) : BaseViewHolder<LanguageOption>(binding.root, adapter) {
            init {
                // Attaches the click listener to the whole row, which routes taps to the sheet's
                // onItemClick.
                binding.root.roundCornersDp(8)
                attachClickListener(binding.root)
            }

            override fun bind(data: LanguageOption, position: Int, payloads: List<Any>?) {
                binding.apply {
                    tvName.text = data.displayName

                    ivSelected.run {

                        // Selected rows get a green background, white text and a white-tinted
                        // check icon; other rows get bg_03, gray text and a hidden icon.
                        val isSelected = adapter.isSelected(position)
                        when (isSelected) {
                            true -> {

                                root.setBackgroundResource(R.color.pbdgreen_04)
                                tvName.setTextColor(itemContext.getColorCompat(R.color.solid_white_100))
                                binding.ivSelected.imageTintList = ColorStateList.valueOf(
                                    itemContext.getColorCompat(R.color.solid_white_100)
                                )
                            }

                            false -> {
                                root.setBackgroundResource(R.color.bg_03)
                                tvName.setTextColor(itemContext.getColorCompat(R.color.gray_03))

                            }
                        }
                        visibility = if (isSelected) View.VISIBLE else View.GONE
                    }
                }
            }
        }
    }

}
