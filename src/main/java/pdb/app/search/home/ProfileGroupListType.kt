/*
 * Gson type token that carries the generic type List<ProfileGroup> for deserialization.
 */
package pdb.app.search.home

import com.google.gson.reflect.TypeToken
import pdb.app.repo.typology.ProfileGroup

internal class ProfileGroupListType : TypeToken<List<ProfileGroup>>()
