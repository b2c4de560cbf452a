/*
 * Maps each upstream EditProfileProgressData to its editProfileProgress Int by collecting upstream
 * through an EditProgressMapper that wraps the downstream collector.
 */
package pdb.app.user.irl

import pdb.app.repo.user.EditProfileProgressData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EditProgressFlow(private val upstream: Flow<EditProfileProgressData>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        val mapper = EditProgressMapper(collector)
        upstream.collect(mapper)
    }
}
