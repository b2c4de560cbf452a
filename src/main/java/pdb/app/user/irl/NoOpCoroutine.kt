package pdb.app.user.irl

// Intentionally does nothing.
internal suspend fun noOpCoroutine() {
}
