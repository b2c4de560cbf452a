/*
 * Represents a profile music track whose stored fields back the DeezerTrack getters, so it can
 * stand wherever a DeezerTrack is expected. The secondary constructor converts any DeezerTrack
 * into this form, turning null fields into empty strings. Parceling is written by hand:
 * writeToParcel writes six strings that TrackCreator reads back in the same order. The companion
 * holds process-wide LiveData for mute state, which starts muted, and for a strict preview flag.
 */
package pdb.app.repo.irl

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import pdb.app.repo.deezer.DeezerTrack

@Keep
data class IRLTrack(
    val albumCover: String,
    @get:JvmName("artistNameValue") val artistName: String,
    val previewURL: String,
    val provider: String,
    val title: String,
    val trackID: String
) : DeezerTrack, Parcelable {
    /** The picked track [track] as the profile stores it. */
    constructor(track: DeezerTrack) : this(
        track.cover.orEmpty(), track.artistName.orEmpty(), track.url.orEmpty(),
        track.provider(), track.musicName.orEmpty(), track.id.orEmpty()
    )

    /**
     * JvmName renames the property getter so that this override can own the getArtistName
     * signature without a clash.
     */
    override fun getArtistName(): String = artistName

    override fun getUrl(): String =
        previewURL

    override fun getMusicName(): String =
        title

    override fun getId(): String =
        trackID

    override fun provider(): String {
        return super<DeezerTrack>.provider()
    }

    override fun getCover(): String =
        albumCover

    /**
     * The write order must match the read order in createFromParcel, or values land in the wrong
     * properties.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(albumCover)
        dest.writeString(artistName)
        dest.writeString(previewURL)
        dest.writeString(provider)
        dest.writeString(title)
        dest.writeString(trackID)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        private val isVolumeMuted: LiveData<Boolean> = MutableLiveData(true)

        /** Whether story music plays as a strict preview (each play starts over); off by default. */
        val strictPreviewMode: LiveData<Boolean> = MutableLiveData(false)

        fun getVolumeMuted(): LiveData<Boolean> {
            return isVolumeMuted
        }

        /**
         * The cast holds because isVolumeMuted is created as a MutableLiveData; setting value must
         * happen on the main thread.
         */
        fun setVolumeMuted(muted: Boolean) {
            (getVolumeMuted() as MutableLiveData<Boolean>).value = muted
        }

        @JvmField
        val CREATOR: Parcelable.Creator<IRLTrack> = TrackCreator()
    }

    class TrackCreator : Parcelable.Creator<IRLTrack> {
        override fun createFromParcel(parcel: Parcel): IRLTrack {
            // Each readString is forced non-null, which holds because writeToParcel only writes
            // non-null properties.
            return IRLTrack(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<IRLTrack?> {
            return arrayOfNulls(size)
        }
    }
}
