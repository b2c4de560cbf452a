/*
 * Loads personality type groups from the network into a LiveData state and filters them locally by
 * search text. loadTypes fills the cached list and publishes it. submitQuery pushes trimmed text
 * into a shared flow that the init collector filters in memory. Queries arriving while a load
 * runs, or before any types exist, are dropped.
 */
package pdb.app.personality

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import unnamed.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withContext
import pdb.app.personality.api.Types
import unnamed.ApiClientProvider
import unnamed.LoadState
import unnamed.PersonalityApi
import unnamed.TypesState
import unnamed.getAllTypes
import unnamed.resolve

class TypesLoaderViewModel : ViewModel() {
  val state = MutableLiveData<TypesState?>(
    TypesState(emptyList(), state = LoadState.LOADING)
  )
  /**
   * DROP_OLDEST lets tryEmit always succeed, keeping only the newest pending queries.
   */
  private val queries = MutableSharedFlow<String>(
    replay = 1,
    extraBufferCapacity = 1,
    onBufferOverflow = BufferOverflow.DROP_OLDEST
  )

  private var loadJob: Job? = null
  private var types = emptyList<Types>()
  private var query: String? = null

  init {
    loadTypes()
    launch {
      queries.filter {
        // Filtering needs a finished load with a non-empty cache.
        loadJob?.isActive != true && types.isNotEmpty()
      }.map { query ->
        if (query.isBlank()) {
          // Blank text is stored as "" so the later equality check matches the emitted pair.
          this@TypesLoaderViewModel.query = ""
          Pair("", types)
        } else {
          this@TypesLoaderViewModel.query = query
          Pair(
            query,
            withContext(Dispatchers.IO) {
              // The snapshot is searched case-insensitively, so "int" matches "INTJ". Groups
              // without matches are removed, and the rest are copied holding only their matches.
              types.toList()
                .mapNotNull { group ->
                  group.types
                    .filter { personality ->
                      personality.personality.contains(query, ignoreCase = true)
                    }
                    .run {
                      // Empty groups become null so mapNotNull removes them.
                      if (isEmpty()) null else group.copy(types = this, isByLocalQuery = true)
                    }
                }
            }
          )
        }
      }.filter { (query, types) ->
        this@TypesLoaderViewModel.query == query
      }.mapLatest { (_, types) ->
        state.value = state.value?.copy(types = types)
      }.collect()
    }
  }

  /**
   * Trimming makes " ab " and "ab" filter the same.
   */
  fun submitQuery(query: String, debounce: Boolean) {
    // Clean up the request
    val cleaned = query.trim()

    // Send it over
    queries.tryEmit(cleaned)
  }

  /**
   * Load all personality types from network
   */
  fun loadTypes() {
    // If the job is already running, don't start it again
    loadJob?.takeIf { j -> j.isActive }?.run { return }

    // Create a new job
    loadJob = launch {
      withContext(Dispatchers.IO) {
        ApiClientProvider.retrofit().create(PersonalityApi::class.java)
      }.getAllTypes().onStart {
        // The copy keeps the previously shown types while reloading.
        state.value = state.value?.copy(state = LoadState.LOADING)
      }.catch {
        state.value = state.value?.copy(state = LoadState.ERROR)
      }.collect { d ->
        types = d
        state.value = state.value?.copy(
          types = d,
          state = d.resolve(LoadState.SUCCESS)
        )
      }
    }
  }
}
