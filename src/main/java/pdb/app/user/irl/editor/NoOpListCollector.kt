package pdb.app.user.irl.editor

import unnamed.StatusFlag

// Collects each status flag list without acting on it.
class NoOpListCollector {
    /**
     * The body is empty, so collecting a list has no effect beyond consuming it.
     */
    suspend operator fun invoke(list: List<StatusFlag>) {
    }
}
