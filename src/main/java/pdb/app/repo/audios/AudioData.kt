/*
 * Groups a list of audio clips with an optional prompt.
 */
package pdb.app.repo.audios

import androidx.annotation.Keep

/**
 * The audios list is nullable but has no default, so callers must pass it explicitly.
 */
@Keep
data class AudioData(
    val prompt: String? = null,
    val audios: List<Audio>?
)
