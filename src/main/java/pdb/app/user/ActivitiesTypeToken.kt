/*
 * Carries the full List<Activity> type so Gson can deserialize the generic list.
 */
package pdb.app.user

import com.google.gson.reflect.TypeToken
import pdb.app.repo.user.Activity

internal class ActivitiesTypeToken : TypeToken<List<Activity>>()
