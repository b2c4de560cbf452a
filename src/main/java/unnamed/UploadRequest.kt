package unnamed

import android.net.Uri
import pdb.app.network.aws.UploadSignedReqBody

/** A picked image to upload, with the sign request that says what it becomes (avatar or background). */
data class UploadRequest(val uri: Uri, val body: UploadSignedReqBody)
