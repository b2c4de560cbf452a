package pdb.app.repo.user

import androidx.annotation.Keep
import unnamed.ApiRequestBody

@Keep
data class UpdateUsernameBody(val username: String): ApiRequestBody
