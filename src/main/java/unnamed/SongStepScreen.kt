/*
 * Builds the song-picking step: a pinned row for the currently selected track, a search bar, and a
 * scrolling list of search results that ends in a status footer. SongStepScreen keeps no song data
 * of its own. It renders selectedTrack, songs and songState from the given state and reports
 * clicks, search text, retry and load-more requests only through its callbacks. SearchBar keeps
 * the typed value locally and passes up only the plain text. SongTrackItem is the row layout used
 * for both the selected track and the list rows, with slots for a cover overlay and a trailing
 * action. List rows also drive the shared player from PlayerProvider to play or pause a track's
 * preview.
 */
package unnamed


import android.net.Uri
import androidx.compose.TextField2
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import pdb.app.base.R
import pdb.app.compose.ListLoad
import pdb.app.compose.widgets.CpPlayStateView
import pdb.app.repo.deezer.DeezerTrack

/**
 * Search field with a leading icon. The text lives in remembered local state, so callers get each
 * new string but have no way to set or clear what is shown.
 */
@Composable
fun SearchBar(
    modifier: Modifier,
    onTextChanged: (String) -> Unit,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The Row aligns children to the top, but the icon centers itself across the row's height,
        // so it stays centered when the field grows to several lines (up to 5).
        Image(
            painter = painterResource(R.drawable.ic_drawable_search),
            contentDescription = null,
            contentScale = ContentScale.FillBounds,
            colorFilter = ColorFilter.tint(
                ThemeLocals.colors.current.textPrimary.copy(
                    alpha = 0.5f
                )
            ),
            modifier = Modifier
                .size(24.dp)
                .align(Alignment.CenterVertically),
        )

        val interactionSource = remember { MutableInteractionSource() }
        // A TextFieldValue keeps cursor and selection as well as text; it starts empty.
        // onValueChange stores the edit before calling onTextChanged, so the field shows typing
        // even if the caller does nothing with it.
        val textState = remember { mutableStateOf(TextFieldValue()) }
        // weight(1f) gives the field all width left after the 24dp icon and the 8dp spacing.
        TextField2(
            interactionSource = interactionSource,
            modifier = Modifier.Companion
                .weight(1f),
            value = textState.value,
            shape = RoundedCornerShape(18.dp),
            textStyle = TextStyle(
                color = ThemeLocals.colors.current.textPrimary,
                fontSize = 17.sp,
                fontWeight = FontWeight(400),
                letterSpacing = 0.68.sp,
                lineHeight = 22.1.sp
            ),
            onValueChange = {
                textState.value = it
                onTextChanged(it.text)
            },
            placeholder = {
                Text(
                    modifier = Modifier
                        .align(
                            Alignment.CenterVertically
                        ),
                    text = stringResource(pdb.app.wording.R.string.search),
                    style = TextStyle(
                        color = ThemeLocals.colors.current.textHint,
                        fontSize = 17.sp,
                        fontWeight = FontWeight(400),
                        letterSpacing = 0.68.sp,
                        lineHeight = 22.1.sp
                    ),
                )
            },
            colors = TextFieldDefaults.colors(
                focusedTextColor = ThemeLocals.colors.current.textPrimary,
                focusedContainerColor = Color.Transparent,
                unfocusedContainerColor = Color.Transparent,
                disabledContainerColor = Color.Transparent,
                errorContainerColor = Color.Transparent,
                cursorColor = ThemeLocals.colors.current.textPrimary,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
            ),
            maxLines = 5,
            innerModifier = Modifier.wrapContentHeight(Alignment.CenterVertically),
        )
    }
}

/**
 * Lays out, top to bottom, the animated selected-track header, the search bar and the results
 * list. Clicking a row or its play icon goes to onSongClick, search text goes to onTextChanged,
 * and the footer and ListLoad report retry and load-more requests.
 */
@Composable
internal fun SongStepScreen(
    state: OnboardingScreenState,
    onClearSong: () -> Unit,
    onSongClick: (DeezerTrack) -> Unit,
    onTextChanged: (String) -> Unit,
    onRequestMore: () -> Unit,
    onErrorRetry: () -> Unit,
) {
    // Hoisted so the LazyColumn and ListLoad below share one scroll state. ListLoad is the only
    // place onRequestMore is passed on.
    val listState = rememberLazyListState()
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The selection is read once into track, so the visibility test and the row content use
        // the same value. The header animates in when a track is selected and out when it is
        // cleared to null.
        state.selectedTrack.let { track ->
            AnimatedVisibility(visible = track != null) {
                // The null check is still needed inside the content lambda to read the track's
                // fields, because the lambda does not smart-cast track.
                track?.also {
                    // imageModel is Any, so the same AsyncImage takes either the track's cover or
                    // a local drawable when cover is null. The close button has a 48dp touch area
                    // with 10dp padding, leaving a 28dp icon. coverMask is empty because the
                    // header never shows the check overlay.
                    SongTrackItem(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 24.dp),
                        imageModel = track.cover
                            ?: pdb.app.user.R.drawable.ic_music_off,
                        title = track.musicName,
                        artistName = track.artistName,
                        rightAction = {
                            Image(
                                contentDescription = null,
                                painter = painterResource(R.drawable.ic_close_24),
                                contentScale = ContentScale.FillBounds,
                                colorFilter = ColorFilter.tint(ThemeLocals.colors.current.accent),
                                modifier = Modifier
                                    .size(48.dp)
                                    .clickable(onClick = onClearSong)
                                    .padding(10.dp),
                            )
                        },
                        coverMask = {},
                    )

                }
            }
        }

        // Order of modifiers sets the spacing: the outer padding insets the rounded surface 24dp
        // from the sides, and the 6dp padding after the background keeps the icon and text inside
        // that surface.
        SearchBar(
            modifier = Modifier
                .padding(horizontal = 24.dp, vertical = 12.dp)
                .fillMaxWidth()
                .background(
                    ThemeLocals.colors.current.surface,
                    RoundedCornerShape(10.dp)
                )
                .padding(6.dp),
            onTextChanged = onTextChanged,
        )
        // One row per entry in state.songs, followed by a single footer item whose content depends
        // on songState.
        LazyColumn(
            state = listState,
        ) {
            // items gets no key, so rows are tracked by position. A row's own click only selects
            // the track, while the play icon both selects it and toggles its preview.
            state.songs.also { list ->
                items(list,
                    itemContent = { track ->
                        val onClick: () -> Unit = {
                            onSongClick(track)
                        }
                        SongTrackItem(
                            modifier = Modifier.Companion
                                .fillMaxWidth()
                                .clickable(onClick = onClick)
                                .padding(horizontal = 24.dp, 12.dp),
                            imageModel = track.cover
                                ?: pdb.app.user.R.drawable.ic_music_off,
                            title = track.musicName,
                            artistName = track.artistName,
                            rightAction = {
                                // Every row observes the same shared player; only the row whose
                                // URL is the one played shows its state, all others show None so
                                // just one icon animates.
                                PlayerProvider.playerController().progressLiveData().observeAsState()
                                val playbackState = PlayerProvider.playerController().trackState(track.url)
                                CpPlayStateView(
                                    modifier = Modifier
                                        .align(Alignment.CenterVertically)
                                        .clickable {
                                            // Selection happens before the playback toggle. A
                                            // track with a null url is still selected but never
                                            // plays.
                                            onSongClick(track)
                                            // Toggle playback of the track's preview
                                            track.url?.also { trackUrl ->
                                                when {
                                                    // A track that is currently playing is paused.
                                                    PlayerProvider.playerController().isPlaying(trackUrl) -> PlayerProvider.playerController().pause(
                                                        trackUrl
                                                    )

                                                    // A paused track resumes from where it stopped. Any
                                                    // other track starts fresh from its url parsed as a
                                                    // Uri.
                                                    PlayerProvider.playerController().isPaused(trackUrl) -> PlayerProvider.playerController().resume(
                                                        trackUrl
                                                    )

                                                    else -> PlayerProvider.playerController().play(
                                                        Uri.parse(
                                                            trackUrl
                                                        )
                                                    )
                                                }
                                            }
                                        },
                                    trackState = playbackState,
                                    color = ThemeLocals.colors.current.accent
                                )
                            },
                            coverMask = {
                                if (track == state.selectedTrack) {
                                    // Drawn over the cover of the row whose track equals
                                    // state.selectedTrack (compared with ==): a translucent black
                                    // layer with a check icon, clipped by the cover's rounded Box.
                                    Image(
                                        contentDescription = null,
                                        modifier = Modifier
                                            .fillMaxSize()
                                            .background(Color(0x4d000000)),
                                        painter = painterResource(R.drawable.ic_chekced),
                                        contentScale = ContentScale.Inside,
                                    )
                                }
                            }
                        )
                    }
                )
            }
            // The footer is always present as the last item; for states that show nothing it takes
            // no visible space.
            item {
                when (state.songState) {
                    // Spinner while a page of results is loading.
                    LoadState.LOADING -> {
                        loadingView(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(24.dp),
                            color = ThemeLocals.colors.current.textPrimary
                        )
                    }

                    // Error footer. Its retry action only forwards to onErrorRetry, and the screen
                    // leaves it to the caller to reload and move songState on.
                    LoadState.ERROR -> {
                        errorView(
                            Modifier
                                .fillMaxWidth()
                                .padding(24.dp),
                        ) {
                            // Retry forwards straight to the caller.
                            onErrorRetry.invoke()
                        }
                    }

                    // "No results" text shown when songState is EMPTY.
                    LoadState.EMPTY -> {
                        Text(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(24.dp),
                            text = stringResource(pdb.app.wording.R.string.common_no_results),
                            style = TextStyle(
                                color = ThemeLocals.colors.current.textSecondary,
                                fontSize = 16.sp,
                                fontWeight = FontWeight(400),
                                letterSpacing = 0.48.sp,
                                lineHeight = 22.4.sp
                            ),
                            textAlign = TextAlign.Center,
                        )
                    }

                    // When no more pages remain, nothing is drawn below the last row. Any other
                    // state also renders nothing.
                    LoadState.NO_MORE -> {

                    }

                    else -> Unit
                }
            }
        }
    }
    // Gets the same listState as the LazyColumn above, plus the load-more callback.
    ListLoad(
        listState = listState,
        onRequestLoadMore = onRequestMore
    )
}

/**
 * One track row: a 48dp rounded cover with an optional overlay, then title and artist, then a
 * caller-supplied trailing action. The opt-in is required by basicMarquee.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SongTrackItem(
    modifier: Modifier,
    imageModel: Any,
    title: String,
    artistName: String?,
    rightAction: @Composable RowScope.() -> Unit,
    coverMask: @Composable BoxScope.() -> Unit,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Clipping the Box to 8dp rounded corners applies to both the image and the overlay.
        // coverMask is drawn after the image, so it sits on top.
        Box(
            modifier = Modifier
                .size(48.dp)
                .align(Alignment.CenterVertically)
                .clip(RoundedCornerShape(8.dp)),
        ) {
            // Crop fills the 48dp square whatever the cover's aspect ratio.
            AsyncImage(
                model = imageModel,
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                contentScale = ContentScale.Crop,
            )
            coverMask()
        }
        // weight(1f) gives the text column only the width left between the cover and the action.
        // Long text then scrolls instead of pushing the action off the row.
        Column(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // With maxLines = 1, basicMarquee scrolls the title sideways when it is wider than its
            // space rather than wrapping it.
            Text(
                modifier = Modifier.basicMarquee(),
                text = title,
                maxLines = 1,
                style = TextStyle(
                    color = ThemeLocals.colors.current.textTitle,
                    fontSize = 16.sp,
                    fontWeight = FontWeight(600),
                    letterSpacing = 0.48.sp,
                    lineHeight = 22.4.sp
                ),
            )
            // A null artistName leaves out the second line. The row then gets shorter, and the
            // cover and action stay vertically centered.
            artistName?.let {
                Text(
                    modifier = Modifier.basicMarquee(),
                    text = it,
                    maxLines = 1,
                    style = TextStyle(
                        color = ThemeLocals.colors.current.textSecondary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight(400),
                        letterSpacing = 0.42.sp,
                        lineHeight = 19.6.sp
                    ),
                )
            }
        }
        // rightAction runs in RowScope, so callers such as the play icon can use
        // align(Alignment.CenterVertically) on themselves.
        rightAction()
    }
}
