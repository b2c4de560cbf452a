package pdb.app.inbox

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Emits exactly one false and completes.
 */
fun InboxEmitFalseFlow(): Flow<Boolean> = flow { emit(false) }
