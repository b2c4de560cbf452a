/*
 * Helpers that play or stop a track's URL, shorten Deezer preview URLs, convert tracks into
 * IRLTrack and build display titles.
 */
package pdb.app.repo.irl

import android.net.Uri

import pdb.app.repo.deezer.DeezerTrack
import pdb.app.repo.deezer.Track

import unnamed.getController

fun playTrack(item: DeezerTrack?, preview: Boolean = IRLTrack.strictPreviewMode.getValue() == true) {
    if (item?.url.isNullOrEmpty()) {
        getController().stopPlayback(true)
    } else {
        val me = Uri.parse(item?.url)
        getController().play(me, !preview, true, !preview)
    }
}

// Cuts Deezer preview URLs right after the ".mp3" extension
fun IRLTrack.trimPreviewUrl(): IRLTrack {
    val trimmed = if (previewURL.contains("cdnt-preview.dzcdn.net")) {
        val endsAtMp3 = previewURL.indexOf(".mp3")
        // Example: ".../a.mp3?x=1" becomes ".../a.mp3"; a missing or leading ".mp3" keeps the URL.
        if (endsAtMp3 > 0) {
            previewURL.substring(0, endsAtMp3 + 4)
        } else {
            null
        }
    } else {
        null
    }
    return this.copy(previewURL = trimmed ?: previewURL)
}

fun DeezerTrack.toIrlTrack(): IRLTrack = IRLTrack(
    this.cover ?: "",
    this.artistName ?: "",
    this.url ?: "",
    if (this is Track) "deezer" else if (this is IRLTrack) this.provider else "unknown",
    this.musicName,
    this.id
)

fun DeezerTrack.formatTrackTitle(): String = buildString {
    if (musicName != null) {
        append(musicName)
    }
    // Example: name "Song" and artist "Band" give "Song - Band"; no name gives " - Band".
    if (!artistName.isNullOrEmpty()) {
        append(" - ")
        append(artistName)
    }
}
