package unnamed

import pdb.app.repo.user.Division
import pdb.app.repo.user.UserDivisionData

/** The region picker's state: the divisions to pick from ([data]) with the user's current ones ([selected]). */
data class Region(val selected: List<Division>?, val data: UserDivisionData)
