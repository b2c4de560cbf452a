/*
 * Pads a list up to a target count with placeholder prompt cards and then numbered divider rows,
 * and builds a per-user settings flow that emits a cached copy before the network result. The flow
 * reads the cache on the IO dispatcher, then fetches, emits and saves.
 */
package unnamed

import android.content.Context
import android.os.SystemClock
import com.google.gson.reflect.TypeToken
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import pdb.app.base.R
import pdb.app.base.common.Cache
import pdb.app.network.IRLPlaceHolder
import pdb.app.network.IRLPlaceHolders
import pdb.app.network.IRLSettings

fun MutableList<Any>.fillPlaceholders(
    context: Context,
    ignoreRemoteConfig: Boolean,
    highlightColor: Int,
    backgroundColor: Int = AppContext.get().getColorCompat(R.color.bg_03),
    placeholders: IRLPlaceHolders? = null,
    count: Int? = null,
    highlight: Boolean? = null,
    offset: Int = 1
) {
    // An explicit count wins; otherwise a missing or non-positive remote "maxFreeIRL" value falls
    // back to 10.
    val max = count ?: if (ignoreRemoteConfig) 10 else {
        GuideRepository.remoteConfig().value?.getLong("maxFreeIRL")?.let { if (it <= 0) 10L else it }
            ?.toInt() ?: 10
    }
    val miss = max - this.size
    // With three items and offset 1, startIndex is 4, so the first card reads results[3] and is
    // labelled "4/10"; if the list already holds max items, miss is zero or less and nothing is
    // added.
    val startIndex = this.size + offset
    repeat(miss) { i ->
        val item = placeholders?.results?.getOrNull(startIndex + i - 1)
            ?: if (placeholders != null) {
                placeholders.default
            } else {
                IRLPlaceHolder(
                    "😆",
                    "Happy Moment",
                    context.getString(pdb.app.wording.R.string.common_add),
                    startIndex < 6
                )
            }
        // The tail shows only on the first card when the list was empty and offset was 0.
        this.add(
            ClickEvent(
                value = i.toString(),
                text = "${startIndex + i}/10",
                inFullMode = true,
                bgColor = backgroundColor,
                color = highlightColor,
                emoji = item.emoji,
                tip = item.text,
                linkActionText = item.button,
                highlight = highlight ?: item.highlight,
                showTail = startIndex == 0 && i == 0
            )
        )
    }
    // Dividers fill the rest up to count, or 10, each labelled by its 1-based position.
    repeat((count ?: 10) - this.size) {
        add(DividerItem((this.size).toString(), "${this.size + 1}/${10}"))
    }
}

fun Api.getConfigsFlow(userId: String, ignoreCache: Boolean): Flow<IRLSettings?> {
    val key = "pdbUserIRLSetting$userId"
    val type = Cache.Type.RESPONSE
    return flow<IRLSettings?> {
        // A cached value is emitted first, then the network result follows unless it has no data.
        var emittedCache = false
        if (!ignoreCache) {
            // Any read or parse exception is logged and treated as a cache miss, so the fetch
            // still runs.
            val cached = withContext(Dispatchers.IO) {
                runCatching {
                    val start = SystemClock.uptimeMillis()
                    // the LRU cache is always used here; the plain file lookup is kept as the fallback path
                    val withLRU = true
                    val json = if (withLRU) {
                        Cache.lruCache(type).getString(key)
                    } else {
                        val file = File(Cache.cacheDir(type), key)
                        if (file.exists()) {
                            file.inputStream().use { String(it.readBytes(), Charsets.UTF_8) }
                        } else {
                            null
                        }
                    }
                    val gson = GsonProvider.get()
                    if (json == null) {
                        return@runCatching null
                    }
                    val settings = gson.fromJson<IRLSettings>(json, object : TypeToken<IRLSettings>() {}.type)
                    LOG.d("Cache") {
                        "loadFromCache $type [$key] cost = ${SystemClock.uptimeMillis() - start}, obj = $settings"
                    }
                    settings
                }.getOrElse {
                    LOG.e("Cache", it)
                    null
                }
            }
            if (cached != null) {
                emit(cached)
                emittedCache = true
            }
        }
        val result = fetchIrlSettings(userId)
        handleError(result.error, showToast = false)
        // After a cache emit, a fetch without data emits nothing, keeping the cached value; with
        // no cache, null is emitted so collectors still receive a value.
        if (result.data != null || !emittedCache) {
            emit(result.data)
        }
        // Only non-null data overwrites the cache entry.
        if (result.data != null) {
            Cache.save(result.data, type, key)
        }
    }.r()
}
