/*
 * Caches per id, in an LRU of maxEntries items, a shortened prefix of laid-out text that exceeds a
 * line limit.
 */
package unnamed

import android.text.Layout
import androidx.collection.LruCache

class ReadMoreMode(maxEntries: Int = 50) {
    private val cache = LruCache<String, CharSequence>(maxEntries)

    companion object {
        val SHORT_STRATEGY = object : LineLimitStrategy {
            override val maxLines = 3
            override val tailLines = 3
        }

        val LONG_STRATEGY = object : LineLimitStrategy {
            override val maxLines = 15
            override val tailLines = 8
        }
    }

    interface LineLimitStrategy {
        val maxLines: Int
        val tailLines: Int
    }

    fun truncatedText(
        id: String,
        layout: Layout,
        strategy: LineLimitStrategy,
    ): CharSequence? {
        // Computed once per id: with LONG_STRATEGY a 20-line layout exceeds 15, so text through
        // line index 7 is cached.
        if (cache[id] == null && layout.lineCount > strategy.maxLines) {
            val tailEnd = layout.getLineVisibleEnd(strategy.tailLines - 1)
            cache.put(id, layout.text.subSequence(0, tailEnd))
        }
        return cache[id]
    }

    fun getCachedText(id: String) = cache[id]
    fun clear() = cache.evictAll()
}
