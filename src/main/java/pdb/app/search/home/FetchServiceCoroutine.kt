/*
 * Creates a PersonalityApi implementation from the Retrofit instance that ApiClientProvider
 * returns.
 */
package pdb.app.search.home

import unnamed.ApiClientProvider
import unnamed.PersonalityApi

internal fun fetchService() = ApiClientProvider.retrofit().create(PersonalityApi::class.java)
