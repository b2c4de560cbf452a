/*
 * Draws one geographic option of an IRLFilter as a full-width lazy-list row and forwards taps to
 * onSelect. Each invoke looks up the option at the given index and checks it when its id equals
 * filter.selected. It rounds only the outer corners, so consecutive rows form one block.
 */
package unnamed

import unnamed.tappable as clickModifier
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import pdb.app.base.R as RBase
import pdb.app.repo.irl.IRLFilter
import pdb.app.repo.irl.Option

class IrlGeoOptionItem(
    private val filter: IRLFilter,
    private val onSelect: (Option) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within filter.options, or this lookup throws.
        val option = filter.options[index]
        OptionCell(
            modifier = Modifier
                .fillMaxWidth()
                .clickModifier { selectOption(onSelect, option) }
                .background(
                    color = colorResource(id = RBase.color.content_bg),
                    // Only the outer corners of the first and last option are rounded
                    shape = when {
                        // The first test wins, so a lone option gets only its top corners rounded.
                        index == 0 -> RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)
                        // With three options, index 2 lands here and index 1 stays square.
                        index == filter.options.size - 1 -> RoundedCornerShape(
                            bottomStart = 8.dp,
                            bottomEnd = 8.dp
                        )

                        else -> RoundedCornerShape(0.dp)
                    }
                ),
            name = option.display,
            checked = filter.selected == option.id
        )
    }

    companion object {
        fun selectOption(onSelect: (Option) -> Unit, option: Option) {
            onSelect.invoke(option)
        }
    }
}
