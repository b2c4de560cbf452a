package unnamed

import pdb.app.repo.award.Award

/** One page of the award picker: up to eight awards. */
data class AwardGroup(val awards: List<Award>)
