/*
 * Captures the IRLFiltersData type so Gson keeps its generic information at runtime.
 */
package pdb.app.user.irl.preference

import pdb.app.repo.irl.IRLFiltersData
import com.google.gson.reflect.TypeToken

internal class FiltersDataTypeToken : TypeToken<IRLFiltersData>()
