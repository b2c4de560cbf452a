/*
 * Holds the state of a personality-type screen: a planet card, a filter set and a paged list of
 * profiles, each published as a StateFlow of a result state. load cancels any earlier load job,
 * optionally clears the source, then fetches the card and the filters in parallel on the IO
 * dispatcher. pageFilters wraps the profile request in PagedFlow, which gathers pages into
 * listFilter, stores the returned cursor for the next request, passes the list to the AdInserter
 * and republishes a copy. setSource clears the cursor and pager, so the next pageFilters call
 * starts again from the first page.
 */
package pdb.app.personality

import unnamed.launch
import pdb.app.base.ui.UiEvent
import pdb.app.base.wigets.filter.Filters2 as Filters
import pdb.app.base.wigets.filter.MultiFiltersView
import pdb.app.common.UserViewModel
import pdb.app.personality.api.Filter
import pdb.app.personality.api.PlanetCardData
import unnamed.AdInserter
import unnamed.ApiClientProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.Job
import unnamed.LoadState
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.PersonalityApi
import unnamed.ResultState2 as ResultState
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.async
import unnamed.getPersonalityCards
import unnamed.getPersonalityFilters
import unnamed.getPureProfiles
import unnamed.getLocalizedValue
import unnamed.isSameList
import unnamed.isLocalI18nEnabled as isTranslationOn
import unnamed.noneStateOf
import unnamed.setLocalI18nEnabled as setTranslationOn

class PersonalityViewModel : UserViewModel() {

    private val api by lazy { ApiClientProvider.get().create(PersonalityApi::class.java) }

    private val pager = AdInserter(startIndex = 6, stepRange = listOf(7))

    private val _planetCardFlow = MutableStateFlow<ResultState<PlanetCardData>>(ResultState.noneStateOf())
    val planetCardFlow: StateFlow<ResultState<PlanetCardData>> = _planetCardFlow

    private val _filtersFlow = MutableStateFlow<ResultState<Filters>>(ResultState.noneStateOf())
    val filtersFlow: StateFlow<ResultState<Filters>> = _filtersFlow

    /**
     * Holds every item received since the last reset event; _listFlow is given a copy via toList,
     * so later appends do not change a value already published.
     */
    private val listFilter = ArrayList<Any>()
    private val _listFlow = MutableStateFlow(ResultState<List<Any>>())
    val listFlow: StateFlow<ResultState<List<Any>>> = _listFlow

    var typeId: String = ""
        private set
    private var loadJob: Job? = null
    private var sourceId: String? = null
    private var sourceType: String? = null
    private var cursor: String? = null


    fun pageFilters(typeId: String): Flow<UiEvent> {
        // The cursor, sourceType and sourceId are read once here, when the flow is built, so call
        // setSource before pageFilters for a change to take effect on that flow.
        val f = PersonalityApi.getPureProfiles(api, typeId, sourceType, sourceId, cursor)
        return PagedFlow(f)
    }

    fun setSource(sourceId: String?, sourceType: String?) {
        cursor = null
        this.sourceId = sourceId
        this.sourceType = sourceType
        pager.reset()
    }


    fun load(typeId: String, reset: Boolean = false) {
        this.typeId = typeId
        // Cancelling the previous job keeps results for an older typeId from overwriting the flows
        // after a newer load has started.
        loadJob?.cancel()
        if (reset) setSource(null, null)
        loadJob = launch {
            val card = async(Dispatchers.IO) {
                fetchPlanetCard(typeId)
            }
            val filters = async(Dispatchers.IO) {
                fetchFilters(typeId)
            }
            // Each fetch writes its own flow while collecting; awaiting both only makes the
            // launched job finish after both are done.
            card.await()
            filters.await()
        }
    }

    fun setCardSelected(selected: Boolean) {
        // Does nothing until a card has been loaded; otherwise it stores the global translation
        // switch and republishes the card with the new flag.
        val value = _planetCardFlow.value.value ?: return
        setTranslationOn(selected)
        _planetCardFlow.value = _planetCardFlow.value.copy(result = value.copy(translationOn = selected))
    }

    private suspend fun fetchPlanetCard(typeId: String) {
        PersonalityApi.getPersonalityCards(api, typeId)
            .collect {
                // translationOn is taken from the global switch on every emission, so a reload
                // keeps the user's last choice.
                _planetCardFlow.value = it.copy(result = it.value?.copy(translationOn = isTranslationOn()))
            }
    }

    private suspend fun fetchFilters(typeId: String) {
        PersonalityApi.getPersonalityFilters(api, typeId).collect {
            // A missing or empty results list is published as a null value with the request's
            // state, not as an empty Filters.
            if (it.value?.results.isNullOrEmpty()) {
                _filtersFlow.value = ResultState(null, it.state)
            } else {
                // selectedPropertyIndex falls back to -1 when the response has none.
                val filters = Filters(it.value?.results?.map { f -> FilterImpl(f) }, it.value?.selectedPropertyIndex ?: -1)
                _filtersFlow.value = ResultState(filters, it.state)
            }
        }
    }

    private inner class PagedFlow(private val source: Flow<UiEvent>) : Flow<UiEvent> {
        override suspend fun collect(collector: FlowCollector<UiEvent>) {
            source.collect { event: UiEvent ->
                var refresh = event.reset

                //刷新
                if (event.reset) {
                    // A reset is passed downstream as a refresh only when isSameList reports that
                    // the new items differ from the held list, so a refresh that returns unchanged
                    // data emits reset = false.
                    refresh = !listFilter.isSameList(event.items)
                    listFilter.clear()
                    pager.reset()
                }

                //分页
                if (event.loadState == LoadState.SUCCESS || event.loadState == LoadState.NO_MORE) {
                    // The "CURSOR_NOT_SET" marker leaves the stored cursor as it was.
                    if (event.cursor != "CURSOR_NOT_SET") {
                        cursor = event.cursor
                    }
                }
                // A NO_MORE result that leaves the gathered list empty is reported as EMPTY in
                // both the list state and the emitted event.
                event.items?.let { listFilter.addAll(it) }

                //空
                val state = if (event.loadState == LoadState.NO_MORE && listFilter.isEmpty()) LoadState.EMPTY else event.loadState

                pager.fill(listFilter)

                //数据产生
                _listFlow.value = ResultState(listFilter.toList(), state)

                //返回
                collector.emit(event.copy(loadState = state, reset = refresh))
            }
        }
    }


    /**
     * Adapts an API Filter to a filter view item; child filters inherit circleCropMode and use the
     * parent's source followed by its sourceID as groupKey, so source "a" and sourceID "1" give
     * "a1", while top-level items group under their own id.
     */
    data class FilterImpl(
        val filter: Filter,
        override val id: String = filter.sourceID,
        override val source: String = filter.source,
        private val parentId: String = id,
        override val icon: Any? = filter.image?.picURL,
        override val isSelected: Boolean = false,
        private val iconNeedTint: Boolean = false,
        private val transparentBg: Boolean = true,
        private val circleCropMode: Boolean = true,
        private val subFilters: List<FilterImpl>? = filter.subFilters?.map { f ->
            FilterImpl(f, parentId = filter.source + filter.sourceID, circleCropMode = circleCropMode)
        },
    ) : MultiFiltersView.FilterItem {


        override val name: String
            get() {
                // When no localized value exists, or translation is off, filter.name is returned
                // instead.
                var name = filter.i18n?.getLocalizedValue()
                if (name != null) {
                    // the localized name is only used while translation is switched on
                    if (!isTranslationOn()) name = null
                    if (name != null) return name
                }
                return filter.name
            }

        override val children: List<MultiFiltersView.FilterItem>? get() = subFilters

        override val isEnabled: Boolean get() = true

        override val isCircleIcon: Boolean get() = circleCropMode

        fun isIconNeedTint(): Boolean = iconNeedTint

        override val groupKey: String get() = parentId
    }
}
