/*
 * Keeps the List<Collection> element type so Gson can deserialize it at runtime.
 */
package pdb.app.user

import com.google.gson.reflect.TypeToken
import pdb.app.repo.collections.Collection

internal class CollectionsTypeToken : TypeToken<List<Collection>>()
