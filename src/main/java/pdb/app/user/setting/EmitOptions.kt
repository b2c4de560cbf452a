/*
 * Streams the given picker options into a flow collector one by one in list order, then emits the
 * pronoun option last.
 */
package pdb.app.user.setting

import pdb.app.base.wigets.OptionPickerListView
import kotlinx.coroutines.flow.FlowCollector

internal object EmitOptions {
    suspend fun run(
        collector: FlowCollector<OptionPickerListView.Option>,
        options: List<OptionPickerListView.Option>?,
        pronounOption: OptionPickerListView.Option?
    ) {
        options?.forEach {
            collector.emit(it)
        }
        // A null pronoun option is skipped, so the flow can end right after the list or emit
        // nothing at all.
        if (pronounOption != null) collector.emit(pronounOption!!)
    }
}
