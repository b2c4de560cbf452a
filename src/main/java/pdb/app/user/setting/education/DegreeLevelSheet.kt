/*
 * Bottom sheet that lists education levels from EducationLevelProvider, checks the one whose id
 * arrives in the "id" argument, and reports a tapped level through onSelected before dismissing
 * itself. The host must set onSelected and the arguments before showing it. LevelAdapter holds the
 * items and the selection, and each ViewHolder reads that selection to draw its checkmark.
 */
package pdb.app.user.setting.education

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import pdb.app.base.ui.BaseViewHolder
import pdb.app.fundation.databinding.ItemLanguageBinding
import pdb.app.network.EducationLevel
import pdb.app.user.databinding.SheetDegreeLevelBinding
import unnamed.PagerInterface
import unnamed.EducationLevelProvider
import unnamed.roundCornersDp

class DegreeLevelSheet : BaseBottomSheetDialogFragment(false, true), PagerInterface {

    private var binding: SheetDegreeLevelBinding? = null
    var onSelected: ((EducationLevel) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SheetDegreeLevelBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the callback releases whatever the host captured in it. A sheet recreated by
        // the system also starts with null here, so a tap on it only dismisses.
        onSelected = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        binding.rvLevel.layoutManager = LinearLayoutManager(requireContext())
        val adapter = LevelAdapter()
        binding.rvLevel.adapter = adapter
        val items = EducationLevelProvider.getEducationLevels()
        adapter.replaceItems(items)
        val selectedId = requireArguments().getString("id")
        // With no "id" argument, or an id that matches no item, index is -1 and no row is checked.
        val index = items.indexOfFirst { it.id == selectedId }
        if (index >= 0) {
            adapter.selectExclusive(index)
        }
        adapter.setLoadStateListener(this)
    }

    override fun onItemClick(adapter: BaseAdapter<*>, view: View, position: Int) {
        // Reports the level at the tapped position, then dismissAllowingStateLoss closes the sheet
        // without throwing if the host's state was already saved.
        onSelected?.invoke((adapter as LevelAdapter).getItem(position))
        dismissAllowingStateLoss()
    }

    class LevelAdapter : BaseAdapter<EducationLevel>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseViewHolder<EducationLevel> {
            val holder = ItemLanguageBinding.inflate(layoutInflater, parent, false)
            return ViewHolder(holder, this)
        }

        class ViewHolder(
            private val binding: ItemLanguageBinding,
            private val adapter: LevelAdapter
        ) : BaseViewHolder<EducationLevel>(binding.root, adapter) {
            init {
                binding.root.roundCornersDp(radius = 8)
                attachClickListener(binding.root)
            }

            /**
             * The checkmark is refreshed on every bind, but the name is set only on a full bind
             * with no payloads, so a payload-only rebind just toggles the check.
             */
            override fun bindDataWithPayloads(data: EducationLevel, position: Int, payloads: MutableList<Any>?) {
                binding.ivChecked.isVisible = adapter.isSelected(position)
                if (payloads.isNullOrEmpty()) {
                    binding.tvName.text = data.level
                }
            }
        }
    }
}
