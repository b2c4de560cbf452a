/*
 * Checks Cache under Robolectric: a value saved under a key loads back equal to what was saved,
 * and a key with nothing saved loads as null. One save uses the default options under an API path,
 * the other a file name with withLRU = false, so both storage paths are exercised.
 */
package pdb.app.base.common

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pdb.app.network.bean.Error
import unnamed.AppContext

/** The cached answer that the view models show before the network answers. */
@RunWith(RobolectricTestRunner::class)
class CacheTest {

    @Before
    fun setUp() {
        // Runs before the test so AppContext holds the application context before any Cache call.
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
    }

    @Test
    fun whatIsSavedIsLoadedBackUnderItsKey() = runBlocking {
        val errors = listOf(Error("E40305", message = "Wrong code"), Error())
        Cache.saveToCache(errors, Cache.Type.RESPONSE, "/api/v2/errors")
        // A different key from the save above, so neither save overwrites the other; the load of
        // this key below also passes false as its first argument.
        Cache.saveToCache(errors.first(), Cache.Type.RESPONSE, "error.json", withLRU = false)

        assertEquals(errors, Cache.loadFromCache<List<Error>>(Cache.Type.RESPONSE, "/api/v2/errors"))
        assertEquals(errors.first(), Cache.loadFromCache<Error>(false, Cache.Type.RESPONSE, "error.json"))
        // A key with nothing saved under it is expected to load as null rather than throw.
        assertNull(Cache.loadFromCache<List<Error>>(Cache.Type.RESPONSE, "/api/v2/never-saved"))
    }
}
