package unnamed

import com.google.gson.reflect.TypeToken as TypeHolder

import pdb.app.repo.user.UserSimilarRolesData

/**
 * The type argument is nullable, so null can be held as a value.
 */
internal class UserSimilarRolesStore : TypeHolder<UserSimilarRolesData?>()
