/*
 * Draws the "worldwide" choice of a geographic IRLFilter as one fully rounded row. Tapping it
 * sends onSelect an Option that carries the filter's display text and an empty id. The row shows
 * as checked while filter.selected is null or empty.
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import pdb.app.base.R as RBase
import pdb.app.wording.R as RWording
import pdb.app.repo.irl.IRLFilter
import pdb.app.repo.irl.Option

class IrlGeoWorldwideItem(
    private val onSelect: (Option) -> Unit,
    private val filter: IRLFilter
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        val worldwideClick = { selectWorldwide(onSelect, filter) }
        OptionCell(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = colorResource(id = RBase.color.content_bg),
                    shape = RoundedCornerShape(8.dp)
                )
                .clickModifier { worldwideClick() },
            name = stringResource(id = RWording.string.irl_geo_pref_worldwide),
            // Worldwide counts as selected while no specific option is chosen
            checked = filter.selected.isNullOrEmpty()
        )
    }

    companion object {
        fun selectWorldwide(onSelect: (Option) -> Unit, filter: IRLFilter) {
            // If the caller stores this id in filter.selected, the isNullOrEmpty check above marks
            // this row as checked.
            onSelect.invoke(Option(display = filter.display, id = ""))
        }
    }
}
