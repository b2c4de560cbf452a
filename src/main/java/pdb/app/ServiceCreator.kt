/*
 * Creates an API service of the given class from the shared service factory when invoked.
 */
package pdb.app

import unnamed.ApiClientProvider
import kotlinx.coroutines.CoroutineScope

class ServiceCreator<T>(private val service: Class<T>) {
    suspend operator fun invoke(scope: CoroutineScope): T =
        ApiClientProvider.serviceFactory.create<T>(service)
}
