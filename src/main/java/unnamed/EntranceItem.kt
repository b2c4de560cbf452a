package unnamed

import pdb.app.repo.typology.SearchEntrance

/** A discover entrance card under the onboarding overlay. */
data class EntranceItem(val entrance: SearchEntrance) : Highlight()
