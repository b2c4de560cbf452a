/*
 * Gson TypeToken subclass capturing the nullable UserSimilarRolesData type.
 */
package unnamed

import com.google.gson.reflect.TypeToken

import pdb.app.repo.user.UserSimilarRolesData

internal class UserSimilarRolesStore : TypeToken<UserSimilarRolesData?>()
