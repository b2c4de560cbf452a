/*
 * Gson type token that keeps the List<TodayPersonalityData> generic type for fromJson.
 */
package pdb.app.search.home

import com.google.gson.reflect.TypeToken
import pdb.app.repo.typology.TodayPersonalityData

internal class TodayPersonalityListType : TypeToken<List<TodayPersonalityData>>()
