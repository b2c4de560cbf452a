/*
 * Interleaves interest tags so that neighbouring output items come from spaced-out positions of
 * the source list. One reordered list is emitted per upstream list.
 */
package pdb.app.user

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.repo.user.Interest
import unnamed.InterestTag
import unnamed.ListItem

/**
 * List<Interest> → List<InterestTag> 的映射与重排逻辑。
 *
 * 取前 15 个 Interest 映射成 InterestTag，按 ceil(数量 / 5) 个桶轮流分配，
 * 再按桶的顺序拼接成一个列表发给下游。
 */
internal class TagChunkEmitter(
    private val downstream: FlowCollector<List<ListItem>>,
) : FlowCollector<List<Interest>> {
    override suspend fun emit(value: List<Interest>) {
        // The sequence is lazy, so count() and the later loop each run the mapping again over the
        // first 15 items.
        val taken = value.asSequence().take(15).map(InterestTagMapper)
        val j = taken.count()
        // For 12 tags, 12 / 5 = 2.4, and ceil gives 3 buckets. The 15-item cap means at most 3
        // buckets. An empty list gives 0 buckets, so both loops are skipped and an empty list is
        // emitted.
        val numChunks = Math.ceil((j / 5.0f).toDouble()).toInt()
        val chunkArrays = Array(numChunks) { _ -> ArrayList<InterestTag>() }
        var idx = 0
        var unionList = 0
        // Round-robin with 7 tags and 2 buckets: bucket 0 gets items 0, 2, 4 and 6, and bucket 1
        // gets 1, 3 and 5, so the output order is 0, 2, 4, 6, 1, 3, 5.
        for (acc in taken) {
            chunkArrays[unionList].add(acc)
            val nextIdx = unionList + 1
            // 到最后一个桶后回到第一个桶继续分配
            unionList = if (nextIdx >= numChunks) 0 else nextIdx
        }

        val targetList = ArrayList<InterestTag>()
        var unionIndex = 0
        val overflow = numChunks
        // idx counts the buckets already appended and unionIndex follows it, so the buckets are
        // concatenated in order from 0 to numChunks - 1.
        while (unionIndex < overflow) {
            val u = chunkArrays[unionIndex]
            idx++
            targetList.addAll(u)
            unionIndex = idx
        }
        downstream.emit(targetList)
    }
}
