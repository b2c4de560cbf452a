package pdb.app.user.irl

import java.io.File

/** Schedules the temporary file for deletion when the VM exits. */
internal class HomeFeedsViewModelDeleteTempFileCoroutine(
    private val `$file`: File
) {
    suspend operator fun invoke() {
        // The file is only deleted when the JVM terminates normally, so it stays on disk until
        // then.
        `$file`.deleteOnExit()
    }
}
