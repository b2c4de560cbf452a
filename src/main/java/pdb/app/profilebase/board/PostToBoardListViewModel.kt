/*
 * Pages boards for a post-to-board picker and reports them both as a StateFlow of the whole list
 * and as a per-load UiEvent flow. Typed words pass through a one-slot shared flow, where they are
 * deduplicated and debounced. Each accepted word resets the query, cursor, end flag and list, then
 * posts REQUEST_NEXT. loadBoardsFlow serves the unfiltered first page from cache before the
 * network, appends later pages and saves a fresh default first page back to cache. Both paths read
 * and write the same query, cursor, end flag and list fields.
 */
package pdb.app.profilebase.board

import android.os.SystemClock
import unnamed.launch
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import pdb.app.base.common.Cache
import pdb.app.base.common.Cache.Type
import pdb.app.base.ui.UiEvent
import pdb.app.common.UserViewModel
import pdb.app.repo.board.Board
import unnamed.ApiClientProvider
import unnamed.BoardApi
import unnamed.BoardState
import unnamed.LoadState
import unnamed.Logger
import unnamed.ResultState2 as ResultState
import com.google.gson.reflect.TypeToken
import unnamed.cursorLoadState
import unnamed.GsonProvider
import unnamed.handleError
import unnamed.resolve
import pdb.app.base.ui.error
import pdb.app.base.ui.loading
import pdb.app.base.ui.noMoreData
import pdb.app.network.ResultCursor

class PostToBoardListViewModel : UserViewModel()
{
	private val boardApi by lazy { ApiClientProvider.retrofit().create(BoardApi::class.java) }
	
	private val state = MutableStateFlow(ResultState<List<Board>>())
	val publicState: StateFlow<ResultState<List<Board>>> = state
	
	/**
	 * One buffered slot with DROP_OLDEST means tryEmit never fails, and only the latest word waits
	 * while the collector is busy.
	 */
	private val queryEvents = MutableSharedFlow<String?>(1, 1, BufferOverflow.DROP_OLDEST)
	fun collectQueryInput(boardState:BoardState? = null) {
		launch{
			queryEvents.distinctUntilChanged()
				.debounce(300)
				.collect { word ->
					if (query == word)
						return@collect
					query = word
					nextCursor = null
					noMore = false
					boards.clear()
					// The uptime token differs between resets made in different milliseconds, so
					// successive REQUEST_NEXT states are not the same value.
					state.value = ResultState(state = LoadState.REQUEST_NEXT, token = SystemClock.uptimeMillis())
				}
		}
	}
	
	/**
	 * Starts the screen: follows the typed query, and asks the list for its first page (the
	 * fragment loads on REQUEST_NEXT).
	 */
	fun loadBoards() {
		collectQueryInput()
		state.value = ResultState(state = LoadState.REQUEST_NEXT, token = SystemClock.uptimeMillis())
	}

	/** The search text as typed; it is applied once typing pauses. */
	fun onQueryChanged(word: String?) {
		submitQuery(word)
	}

	/**
	 * Reads cached JSON from the LRU cache or from a file in the type's directory. A missing
	 * entry, a missing file, a read failure or a parse failure each yield null, so the caller
	 * simply goes on to the network.
	 */
	private fun loadFromCache(
		withLRU: Boolean,
		type: Type, fname: String,
	): List<Board>?
	{
		val start = SystemClock.uptimeMillis()
		return try
		{
			val json = if (withLRU)
				Cache.lruCache(type).getString(fname)
			else
				File(with(Cache) { type.dir() }, fname).let {
					if (!it.exists()) return null
					it.inputStream().use { input ->
						String(input.readBytes())
					}
				}
			try
			{
				GsonProvider.gson.fromJson<List<Board>?>(
					json ?: return null,
					object : TypeToken<List<Board?>?>() {}.type)
					.also {
						Logger.debug("Cache") { "loadFromCache " + "$type [$fname] cost = ${SystemClock.uptimeMillis() - start}, obj = $it" }
					}
			}
			catch (e: Throwable)
			{
				Logger.error("Cache", e)
				null
			}
		}
		catch (e: Throwable)
		{
			Logger.error("Cache", e)
			null
		}
	}

	private var nextCursor: String? = null
	private var query: String? = null
	private var noMore = false
	
	private val defaultBoards: ArrayList<Board> = ArrayList()
	private val boards: ArrayList<Board> = ArrayList()
	
	
	
	fun loadBoardsFlow() = flow<UiEvent> {
		if (noMore)
		{
			emit(UiEvent.noMoreData())
			return@flow
		}
		try
		{
			emit(UiEvent.loading())
			
			
			
			
			//默认图册 缓存优先
			val cacheName = if (query.isNullOrEmpty() && nextCursor == null) "PostToDefaultBoards" else null
			if (cacheName != null)
			{
				val boardsc = withContext(Dispatchers.IO){loadFromCache(true,Type.RESPONSE,cacheName)}
				if (boardsc != null)
				{
					boards.clear()
					boards.addAll(boardsc)
					val nextLoadState = boards.resolve(LoadState.SUCCESS)
					state.value =
						ResultState(
							boards.toList(),
							nextLoadState
						)
					
					// reset is true so the screen replaces its rows with the cached ones; the
					// network page that follows replaces them again.
					emit(UiEvent(boardsc, nextLoadState, reset = true))
				}
			}
			
			
			//从网络拉取
			val response =  boardApi.getBoards(query, nextCursor)
			if (response.error.handleError(false))
			{
				emit(UiEvent.error())
				return@flow
			}
			val page = response.data ?: throw IllegalStateException("No boards page")
			val result = page.result ?: emptyList()
			if (query == null)
			{
				defaultBoards.clear()
				defaultBoards.addAll(result)
			}
			// This is read before nextCursor is overwritten, so the first page replaces the list
			// and later pages append to it.
			val reset = nextCursor == null

			nextCursor = page.cursor.nextCursor
			noMore = page.cursor.isNoMore
			// Clears the cached rows added above so the fresh first page does not duplicate them.
			if (cacheName != null)
				boards.clear()
			boards.addAll(result)
			val nextLoadState = cursorLoadState(ResultCursor(page, response.error), boards)
			state.value =
				ResultState(
					boards.toList(),
					nextLoadState
				)
			emit(UiEvent(result, nextLoadState, reset = reset))
			
			if (cacheName != null)
			{
				Cache.save(result, Type.RESPONSE, cacheName, true)
			}
		}
		catch (e: Throwable)
		{
			Logger.error(TAG, e)
			emit(UiEvent.error())
		}
	}
	
	/**
	 * With useFlow false the word is applied at once and false is returned when it is unchanged.
	 * No REQUEST_NEXT is posted on that path. The flow path always returns true, even if the
	 * collector later drops the word as a duplicate.
	 */
	fun submitQuery(word: String?, useFlow: Boolean = true): Boolean
	{
		if (useFlow)
		{
			queryEvents.tryEmit(word)
		}
		else
		{
			if(word == query)
				return false
			query = word
			nextCursor = null
			noMore = false
			boards.clear()
		}
		return true
	}

}
