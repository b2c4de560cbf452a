package unnamed

import pdb.app.network.Result
import pdb.app.network.aws.AWSUploadFormDataV2
import pdb.app.network.aws.AudioSignBody
import retrofit2.http.Body
import retrofit2.http.POST

/** Signs an audio upload: where to put the file (s3Endpoint) and where to register it after (audioEndpoint). */
interface AudioSignApi {
    @POST("/api/v2/audios/sign")
    suspend fun signAudio(@Body body: AudioSignBody): Result<AWSUploadFormDataV2>
}
