package unnamed

import pdb.app.im.api.BirthYearData

/**
 * Adds nothing to wfc; it only fixes the element type to BirthYearData.
 */
class BirthYearList : wfc<BirthYearData>()
