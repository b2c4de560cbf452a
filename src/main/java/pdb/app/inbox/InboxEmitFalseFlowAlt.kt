/*
 * Returns a cold flow that emits a single false to each collector and then completes.
 */
package pdb.app.inbox

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun InboxEmitFalseFlowAlt(): Flow<Boolean> = flow { emit(false) }
