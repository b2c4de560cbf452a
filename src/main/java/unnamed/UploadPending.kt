package unnamed

import pdb.app.profilebase.post.PostResourceViewModel

/** An image whose upload is running or about to run. */
class UploadPending : PostResourceViewModel.UploadState
