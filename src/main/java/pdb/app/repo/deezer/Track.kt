/*
 * Data class for one track with its album, artist and preview fields, read through the DeezerTrack
 * getters, which map title to the music name and preview to the URL.
 */
package pdb.app.repo.deezer

import androidx.annotation.Keep

@Keep
data class Track(
    val album: Album?,
    val artist: Artist?,
    val duration: Int,
    val explicit_content_cover: Int,
    val explicit_content_lyrics: Int,
    val explicit_lyrics: Boolean,
    @get:JvmName("idValue") val id: String,
    val link: String,
    val md5_image: String,
    val position: Int,
    val preview: String,
    val rank: Int,
    val title: String,
    val title_short: String,
    val title_version: String,
    val type: String
) : DeezerTrack {
    /**
     * The id getter is renamed to idValue so it does not clash on the JVM with this getId()
     * override.
     */
    override fun getId(): String = id

    override fun getArtistName(): String? =
        artist?.name

    // Prefers the medium-sized album cover, falling back to the default one
    override fun getCover(): String? =
        album?.cover_medium ?: album?.cover

    override fun getMusicName(): String =
        title

    override fun getUrl(): String =
        preview
}
