/*
 * Gives Gson SortedFeedsData's full type for parsing.
 */
package pdb.app.profilebase.board

import com.google.gson.reflect.TypeToken
import pdb.app.repo.community.SortedFeedsData

internal class SortedFeedsTypeToken: TypeToken<SortedFeedsData>()
