/*
 * Each collect runs the upstream once and routes every interest list through a new
 * TagChunkEmitter, so each output list holds at most 15 tags.
 */
package pdb.app.user

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.repo.user.Interest
import unnamed.ListItem

/**
 * 把 Interest 列表流转成经映射与重排后的 tag 列表流。
 */
internal class TagChunkFlow(
    private val upstream: Flow<List<Interest>>,
) : Flow<List<ListItem>> {
    override suspend fun collect(collector: FlowCollector<List<ListItem>>) {
        upstream.collect(TagChunkEmitter(collector))
    }
}
