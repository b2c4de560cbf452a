/*
 * Adds nothing to UserViewModel; all its state and behavior come from there.
 */
package pdb.app.profilebase.breakdown

import androidx.compose.runtime.internal.StabilityInferred
import pdb.app.common.UserViewModel

@StabilityInferred(parameters = 1)
class VoteBreakdownViewModel: UserViewModel()
