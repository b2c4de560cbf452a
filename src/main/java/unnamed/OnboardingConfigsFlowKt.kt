/*
 * Builds a cold flow that can emit twice. It first emits the configs stored in the response cache,
 * when present and ignoreCache is false, and then the freshly fetched configs, which are written
 * back to that cache entry.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import pdb.app.base.common.Cache
import pdb.app.onboarding.api.OnboardingConfigs
import pdb.app.onboarding.api.OnboardingApi as OnboardingConfigsRepository

/**
 * Emits the cached onboarding configs first (unless [ignoreCache] is set),
 * then the fetched ones.
 */
fun OnboardingConfigsRepository.getConfigsFlow(
    ignoreCache: Boolean = false,
): Flow<OnboardingConfigs?> = flow {

    val cacheFileName = "OnboardingConfigs"

    if (!ignoreCache) {
        val configsFromCache = Cache.loadFromCache<OnboardingConfigs>(Cache.Type.RESPONSE, cacheFileName)
        if (configsFromCache != null) {
            emit(configsFromCache)
        }
    }

    // Errors go to ErrorHandling, but the data, even if null, is still emitted and saved.
    fetchConfigs().also { ErrorHandling.handleApiError(it.error, false) }
        .data
        .also { emit(it) }
        .also {
            Cache.save(it, Cache.Type.RESPONSE, cacheFileName)
        }
}
