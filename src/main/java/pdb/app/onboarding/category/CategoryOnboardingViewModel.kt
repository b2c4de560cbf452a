/*
 * Loads the onboarding interest categories into a StateFlow of UiState. It first marks loading,
 * then reads a cached list from disk on the IO dispatcher and publishes it if one is found. It
 * then fetches the list from the API, publishes that result, and saves it back under the same
 * cache name. Every state change goes through update, which swaps in a new immutable UiState.
 * Cache read failures are logged and treated as having no cache. Any other failure reports the
 * error and sets the load state to ERROR.
 */
package pdb.app.onboarding.category

import android.os.SystemClock
import androidx.lifecycle.launch
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import pdb.app.base.common.Cache
import pdb.app.common.UserViewModel
import pdb.app.onboarding.api.OnboardingCategory
import unnamed.ApiClientProvider
import unnamed.Logger as AppLogger
import com.google.gson.reflect.TypeToken
import pdb.app.onboarding.api.OnboardingApi
import unnamed.LoadState
import unnamed.UIState
import unnamed.gson
import unnamed.handleApiError
import unnamed.initial
import unnamed.reportError
import unnamed.withValue

class CategoryOnboardingViewModel : UserViewModel() {
    private val api by lazy { ApiClientProvider.apiClient().create(OnboardingApi::class.java) }

    private val state = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = state

    /**
     * After the state is set up: launch may run its body at once (on the main thread), so the
     * first update must find state in place.
     */
    init {
        loadCategories()
    }

    /**
     * Each change copies the current UiState, so fields not named in a copy call keep their
     * previous values.
     */
    private fun update(v: UiState.() -> UiState) {
        state.value = v(state.value)
    }

    fun loadCategories() {
        launch {
            update { copy(loadState = loadState.withValue(LoadState.LOADING)) }
            runCatching {
                // Try cache first
                val withLRU = true
                val type = Cache.Type.RESPONSE
                val filename = "InterestsCategories"
                // Any Throwable here, including a JSON parse error, is logged and becomes null, so
                // a broken cache never blocks the network fetch below.
                val cached = withContext(Dispatchers.IO) {
                    try {
                        val startMs = SystemClock.uptimeMillis()
                        val json = if (withLRU) {
                            Cache.lruCache(type).read(filename)
                        } else {
                            val file = File(Cache.dir(type), filename)
                            if (file.exists()) {
                                FileInputStream(file).use { String(it.readBytes(), Charsets.UTF_8) }
                            } else {
                                null
                            }
                        }
                        val gson = gson()
                        if (json == null) {
                            null
                        } else {
                            val obj: List<OnboardingCategory>? =
                                gson.fromJson(json, object : TypeToken<List<OnboardingCategory>>() {}.type)
                            AppLogger.debug("Cache") {
                                "loadFromCache $type [$filename] cost = ${SystemClock.uptimeMillis() - startMs}, obj = $obj"
                            }
                            obj
                        }
                    } catch (e: Throwable) {
                        AppLogger.error("Cache", e)
                        null
                    }
                }
                // An empty cached list is still non-null, so it is published and loadState becomes
                // SUCCESS before the network answers.
                if (cached != null) {
                    update {
                        copy(
                            loadState = loadState.withValue(LoadState.SUCCESS),
                            categories = categories.withValue(cached)
                        )
                    }
                }
                // Fetch from network and update cache
                val response = api.getCategories()
                // If this throws, the rest of the block is skipped and onFailure runs, leaving
                // whatever the cache step published.
                response.error.handleApiError()
                // A null result becomes an empty list, which is then published as SUCCESS and
                // saved, replacing any cached list.
                val categories = response.data.result.orEmpty()
                update {
                    copy(
                        loadState = loadState.withValue(LoadState.SUCCESS),
                        categories = this.categories.withValue(categories)
                    )
                }
                // The type and name must match the read at the top of this method, or the next
                // load will find no cache.
                Cache.save(categories, Cache.Type.RESPONSE, "InterestsCategories")
            }.onFailure {
                it.reportError()
                // Only loadState changes here, so categories shown from the cache stay visible
                // alongside the ERROR state.
                update { copy(loadState = loadState.withValue(LoadState.ERROR)) }
            }
        }
    }

    /**
     * Both fields start as UIState.initial(), and categories only changes on the two success
     * paths.
     */
    data class UiState(
        val categories: UIState<List<OnboardingCategory>> = UIState.initial(),
        val loadState: UIState<LoadState> = UIState.initial()
    )
}
