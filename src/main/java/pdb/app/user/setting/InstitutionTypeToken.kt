/*
 * Subclass that gives Gson the InstitutionData type through TypeToken.getType().
 */
package pdb.app.user.setting

import pdb.app.repo.user.InstitutionData
import com.google.gson.reflect.TypeToken

class InstitutionTypeToken : TypeToken<InstitutionData>()
