/*
 * Pages through two separate lists for one user: profile resources, called stories here, and
 * profiles. Each list has its own cursor, end flag, growing list, list StateFlow and count
 * StateFlow. Both load functions return cold flows, so nothing is fetched until they are
 * collected. Each flow emits LOADING and then either the page with its load state or ERROR.
 * resetForSort restarts only the profile list; nothing here resets the story list.
 */
package pdb.app.user.database

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

import pdb.app.base.ui.UiEvent
import pdb.app.common.UserViewModel
import pdb.app.repo.profile.ActivitySubcategory
import pdb.app.repo.profile.Profile

import unnamed.LoadState
import unnamed.Logger
import unnamed.ProfileViewModel
import unnamed.SortLabels
import unnamed.handleApiError
import unnamed.loadState

class UserDatabaseInfoViewModel : UserViewModel() {
    private val repository = ProfileViewModel()

    // used to store database profile list sort for user
    private var sortOrder: String = SortLabels.sortFlagToName(236)
    /**
     * Holds the last positive total from the server; a page with a total of zero or less leaves it
     * unchanged.
     */
    private val profileCountState = MutableStateFlow(0)
    val profileCount: StateFlow<Int> = profileCountState

    private var noMoreProfiles = false
    /**
     * A null cursor asks for the first page.
     */
    private var profilesCursor: String? = null // used to store last page cursor for database profile list,
    /**
     * Grows with every page; profilesState only ever receives copies of it.
     */
    private val profiles = mutableListOf<Profile>()
    private val profilesState = MutableStateFlow(emptyList<Profile>())
    val profilesFlow: StateFlow<List<Profile>> = profilesState
    private var tag: String = SortLabels.sortFlagToName(1)

    private val storyCountState = MutableStateFlow(0)
    val storyCount: StateFlow<Int> = storyCountState

    private var noMoreStories = false
    private var storiesCursor: String? = null // used to store last page cursor for resources for database profile
    private val stories = mutableListOf<ActivitySubcategory>() // store resources for the database profile
    private val storiesState = MutableStateFlow(emptyList<ActivitySubcategory>())
    val storiesFlow: StateFlow<List<ActivitySubcategory>> = storiesState

    // load saved profile resources for the database profile
    fun loadStories(userId: String): Flow<UiEvent> =
        flow {
            // Once a page has been marked as the last, later calls return NO_MORE without a
            // network call.
            if (noMoreStories) {
                emit(UiEvent(null, loadState = LoadState.NO_MORE))
                return@flow
            }

            emit(UiEvent(loadState = LoadState.LOADING))

            // make api call to load saved profile resources
            val result = repository.fetchProfileRelated(userId, storiesCursor)

            if (result.error.handleApiError(false)) {
                emit(UiEvent(loadState = LoadState.ERROR))
                return@flow
            }

            // Treats data as present whenever handleApiError reports no error; a null here throws
            // and is turned into ERROR by the catch below.
            result.data!!.apply {
                // Keeps an earlier count, for example 12, if a later page reports a total of 0.
                if (total > 0) {
                    storyCountState.value = total
                }

                noMoreStories = isNoMore()
                storiesCursor = cursor.nextCursor
                // Qualified because the response has its own stories property; a null page counts
                // as empty.
                this@UserDatabaseInfoViewModel.stories.addAll(this.stories ?: emptyList())
            }

            // Publishes a copy so that later appends cannot change a list a collector already
            // holds.
            storiesState.value = stories.toList()
            emit(
                UiEvent(result.data!!.stories, loadState = result.loadState(stories))
            )
        }.catch {
            // Also catches exceptions from the fetch itself, not just API errors.
            Logger.error(TAG, it)
            emit(UiEvent(loadState = LoadState.ERROR))
        }

    // load saved profiles for the database profile
    fun loadProfiles(userId: String): Flow<UiEvent> =
        flow {
            // This stays set until resetForSort clears it.
            if (noMoreProfiles) {
                emit(UiEvent(null, loadState = LoadState.NO_MORE))
                return@flow
            }

            emit(UiEvent(loadState = LoadState.LOADING))

            // make api call to load saved profiles
            val result = repository.fetchProfileRelatedPage(
                userId, sortOrder.uppercase(), profilesCursor
            )

            if (result.error.handleApiError(false)) {
                emit(UiEvent(loadState = LoadState.ERROR))
                return@flow
            }

            val data = result.data!!

            if (data.total > 0) {
                profileCountState.value = data.total
            }

            val profiles2 = data.profiles ?: emptyList()

            noMoreProfiles = data.isNoMore()
            profilesCursor = data.cursor.nextCursor
            profiles.addAll(profiles2)
            profilesState.value = profiles.toList()

            emit(
                UiEvent(profiles2, loadState = result.loadState(profiles))
            )
        }.catch {
            Logger.error(TAG, it)
            emit(UiEvent(loadState = LoadState.ERROR))
        }

    // reset
    // set database profile sort order
    fun resetForSort(sort: String) {
        this.profilesCursor = null
        this.sortOrder = sort
        this.noMoreProfiles = false
        this.profiles.clear()
        this.profilesState.value = emptyList()
    }
}
