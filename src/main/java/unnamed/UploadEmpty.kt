package unnamed

import pdb.app.profilebase.post.PostResourceViewModel

/** An image not uploaded: not started yet, or failed (then its error is set). */
object UploadEmpty : PostResourceViewModel.UploadState
