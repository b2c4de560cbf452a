/*
 * Carries the generic List<Award> type so Gson can parse cached lists.
 */
package unnamed

import com.google.gson.reflect.TypeToken
import pdb.app.repo.award.Award

internal class AwardListTypeToken : TypeToken<List<Award>>()
