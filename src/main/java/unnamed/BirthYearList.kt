package unnamed

import com.google.gson.reflect.TypeToken

import pdb.app.im.api.BirthYearData

/**
 * Adds nothing to TypeToken; it only fixes the element type to BirthYearData.
 */
class BirthYearList : TypeToken<BirthYearData>()
