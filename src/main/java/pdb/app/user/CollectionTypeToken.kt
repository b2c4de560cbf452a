/*
 * Captures the generic type so Gson can parse cached JSON into AllUserDefaultCollectionData.
 */
package pdb.app.user

import pdb.app.repo.collections.AllUserDefaultCollectionData
import com.google.gson.reflect.TypeToken

internal class CollectionTypeToken : TypeToken<AllUserDefaultCollectionData>() {
}
