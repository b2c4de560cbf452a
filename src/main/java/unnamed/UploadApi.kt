package unnamed

import pdb.app.network.Result
import pdb.app.network.aws.AWSUploadFormDataV2
import pdb.app.network.aws.BizReqBody
import retrofit2.http.Body
import retrofit2.http.POST

/** Signs an image upload: where to put the file (s3Endpoint) and where to register it after (imageEndpoint). */
interface UploadApi {
    @POST("/api/v2/image_endpoints")
    suspend fun signUpload(@Body body: BizReqBody): Result<AWSUploadFormDataV2>
}
