/*
 * Gives Gson the AwardSummaryUserList type for parsing cached summary JSON.
 */
package unnamed

internal class AwardSummaryUserListTypeToken : com.google.gson.reflect.TypeToken<pdb.app.repo.award.AwardSummaryUserList>()
