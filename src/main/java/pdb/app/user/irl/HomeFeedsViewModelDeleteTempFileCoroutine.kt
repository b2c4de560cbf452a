package pdb.app.user.irl

import java.io.File

/** Deletes the temporary file. */
internal class HomeFeedsViewModelDeleteTempFileCoroutine(
    private val `$file`: File
) {
    suspend operator fun invoke() {
        // The file is removed from disk right away.
        `$file`.delete()
    }
}
