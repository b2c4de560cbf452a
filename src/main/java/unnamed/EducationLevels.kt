package unnamed

import pdb.app.common.UserContext
import pdb.app.network.EducationLevel

/** The degree levels a user can pick, as the server's configs give them; none before they load. */
val educationLevels: List<EducationLevel>
    get() = UserContext.userConfigs()?.userInstitutionConfig?.educationLevels.orEmpty()
