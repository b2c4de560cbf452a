/*
 * Forwards only editProfileProgress from each received value to the wrapped collector;
 * EditProgressFlow uses it to collect upstream.
 */
package pdb.app.user.irl

import pdb.app.repo.user.EditProfileProgressData

import kotlinx.coroutines.flow.FlowCollector

class EditProgressMapper(private val collector: FlowCollector<Int>) : FlowCollector<EditProfileProgressData> {
    override suspend fun emit(value: EditProfileProgressData) {
        collector.emit(value.editProfileProgress)
    }
}
