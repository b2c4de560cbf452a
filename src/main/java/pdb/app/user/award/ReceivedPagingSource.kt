/*
 * Loads the awards a user has received page by page, and also turns the response's description
 * into a styled headline for the view model. Each load fetches on the IO dispatcher. When a
 * description is present, it builds an AnnotatedString in which braces become spaces and each
 * braced span is coloured and semibold, then stores it in model.receivedTitle. The results are
 * then mapped into rows and returned as a page that only moves forward. The view model copies that
 * headline into its received state.
 */
package pdb.app.user.award

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdb.app.base.R
import unnamed.ApiClientProvider
import unnamed.AwardApi
import unnamed.AwardReceivedItem
import unnamed.appContext
import unnamed.getColorCompat
import unnamed.handleApiError
import unnamed.logError

class ReceivedPagingSource(
    private val userId: String,
    private val model: UserAwardCenterViewModel,
) : PagingSource<String, AwardReceivedItem>() {
    /**
     * Refreshes from the first page, since pages carry no previous key and earlier items could
     * not be loaded again otherwise.
     */
    override fun getRefreshKey(state: PagingState<String, AwardReceivedItem>): String? {
        return null
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, AwardReceivedItem> {
        return try {
            val api = withContext(Dispatchers.IO) {
                val api = ApiClientProvider.retrofit().create(AwardApi::class.java)
                api.getAwardReceived(
                    userId = userId,
                    nextCursor = params.key ?: ""
                ).also {
                    // The flag is true only for the first page, when the key is null or empty.
                    it.error.handleApiError(params.key.isNullOrEmpty())
                }
            }
            val description = api.data.description
            if (description != null) {
                // Matches one brace pair with no nested braces inside it.
                val pattern = Regex("\\{([^{}]+)\\}")
                val annotatedString = buildAnnotatedString {
                    // Each brace is replaced by exactly one space, so the text keeps its length
                    // and match ranges found on the original description still point at the same
                    // characters in the appended text.
                    pattern.findAll(description).also {
                        append(
                            description.replace(
                                Regex("[{}]"),
                                " "
                            )
                        )
                    }.forEach {
                        // range.first is the opening brace and range.last the closing one, and the
                        // end index is exclusive, so only the inner text is styled. For "Got {3}
                        // awards" the match is 4..6, and styling 5 until 6 covers just "3".
                        addStyle(
                            SpanStyle(
                                color = Color(appContext.getColorCompat(R.color.pbdgreen_04)),
                                fontWeight = FontWeight.SemiBold
                            ),
                            it.range.first + 1,
                            it.range.last
                        )
                    }
                }
                // This runs on every page load that carries a description, not only the first, so
                // the latest page's headline wins.
                model.receivedTitle.value = annotatedString
            }
            val items = api.data.result?.map {
                AwardReceivedItem(
                    award = it.award,
                    user = it.user
                )
            } ?: listOf()
            // Null and empty cursors both become null, which ends paging.
            val nextKey = api.data.cursor.nextCursor?.ifEmpty { null }
            LoadResult.Page(
                data = items,
                prevKey = null,
                nextKey = nextKey,
            )
        } catch (e: Throwable) {
            e.logError()
            LoadResult.Error(e)
        }
    }
}
