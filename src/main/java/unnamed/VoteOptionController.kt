/*
 * Loads vote system configurations, shows the selectable ones in an option picker and lets the
 * user refine each option in a bottom sheet. Construction starts collecting the system flow on the
 * page's lifecycle scope and routes picker clicks to showOptionSheet. Every distinct state is
 * published on selectionStateFlow. States holding a list clear old picks, notify onSystemsChanged
 * on the io dispatcher, then fill the picker and id cache and call onLoaded. A sheet result
 * replaces the clicked option's picks, sets hasPickedState and reaches the subclass through
 * onOptionSelected.
 */
package unnamed

import android.view.View
import androidx.collection.ArrayMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import pdb.app.base.ui.BaseFragment
import pdb.app.base.ui.ColOptionSelectSheet
import pdb.app.base.wigets.OptionPickerListView
import pdb.app.common.BaseUserFragment
import pdb.app.repo.analysis.VoteSystemConfig
import androidx.lifecycle.lifecycleScope

abstract class VoteOptionController(
    val profileId: String,
    val systemPicker: OptionPickerListView,
    val page: BaseUserFragment<*>,
    val onLoaded: (() -> Unit)? = null,
    private val onSystemsChanged: ((List<VoteSystemConfig>) -> Unit)? = null,
) {
    val tag = "VoteController"
    val stateHolder = AnalysisRepository()

    // 系统缓存
    private var systemsById = ArrayMap<String, VoteSystemConfig>()

    // 状态标记
    private val hasPicked = MutableStateFlow(false)
    /**
     * Becomes true after the first sheet result; nothing here resets it.
     */
    val hasPickedState: StateFlow<Boolean> = hasPicked
    private val selectionState = MutableStateFlow<ResultState2<List<VoteSystemConfig>>>(ResultState2.noneStateOf())
    val selectionStateFlow: StateFlow<ResultState2<List<VoteSystemConfig>>> = selectionState

    init {
        loadSystems()
        systemPicker.onOptionClick = { option, position ->
            showOptionSheet(option, position)
        }
    }

    /**
     * Systems it rejects are hidden but still cached and passed to onSystemsChanged.
     */
    open fun isOptionSelectable(option: OptionPickerListView.Option): Boolean = true

    protected fun showOptionSheet(option: OptionPickerListView.Option, position: Int) {
        ColOptionSelectSheet.show(
            fm = page.childFragmentManager,
            option = option,
        ) { optionResult ->
            onOptionsPicked(option, position, optionResult)
        }
    }

    private fun onOptionsPicked(
        option: OptionPickerListView.Option,
        position: Int,
        optionResult: List<OptionPickerListView.Option>?
    ) {
        // Old picks go first, so a null result leaves nothing picked.
        option.clearPicked()
        optionResult?.forEach {
            it.clearPicked()
            option.addPickedOption(it)
        }
        // Set even for a null result.
        hasPicked.value = true
        systemPicker.refreshOption(position)
        onOptionSelected(option)
    }

    abstract fun onOptionSelected(option: OptionPickerListView.Option)

    /** Loads the vote systems again, as after a failed load. */
    fun retry() = loadSystems()

    private fun loadSystems() {
        page.lifecycleScope.launchCoroutine {
            // Failures are logged and published as an error state.
            AnalysisRepository.flowSystemConfigs(stateHolder).catch {
                logError(it)
                emit(ResultState2.errorStateOf())
            }.distinctUntilChanged().onEach {
                // 记录选择结果
                this@VoteOptionController.selectionState.value = it

                val systems = it.value
                if (systems != null) {
                    // Clears picks left from an earlier emission.
                    systems.forEach { config ->
                        config.clearPicked()
                    }
                    // The flow waits for this callback before updating the picker.
                    withContext(DispatcherHub.io) {
                        onSystemsChanged?.invoke(systems)
                    }
                }
            }.map {
                it.value
            }.filterNotNull().collect { list ->
                systemPicker.visibility = View.VISIBLE
                systemPicker.setOptions(
                    list.filter {
                        isOptionSelectable(it)
                    }
                )
                // Entries are overwritten by id, never removed.
                list.forEach { config ->
                    systemsById[config.id()] = config
                }
                // Runs after every non-null list, including retries.
                onLoaded?.invoke()
            }
        }
    }
}
