/*
 * Runs the camera flow for a fragment: permission requests, then a photo capture into a content
 * URI, which goes to onTookPicture on success. Three result launchers are registered at
 * construction. A grant from cameraPermissionLauncher chains into capturePermissionLauncher for
 * CAMERA, whose grant calls startCapture and whose denial shows a dialog. startCapture keeps the
 * new URI in pendingPhotoUri so the TakePicture callback can report it.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.show
import pdb.app.camera.SmartCaptureStrategy
import pdb.app.wording.R

class CameraCaptureLauncher(
  val fragment: Fragment,
  private val onTookPicture: (Uri) -> Unit
) {

  private val captureStrategy =
    SmartCaptureStrategy("pdb.app.FileProvider")

  private lateinit var capturePermissionLauncher: ActivityResultLauncher<String>

  private lateinit var takePictureLauncher: ActivityResultLauncher<Uri>

  private lateinit var cameraPermissionLauncher: ActivityResultLauncher<String>

  private var pendingPhotoUri: Uri? = null

  /**
   * AndroidX requires registerForActivityResult before the fragment reaches CREATED, so this
   * object must be constructed during fragment setup.
   */
  init {
    capturePermissionLauncher =
      fragment.registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) startCapture() else showPermissionDialog()
        // Runs after either outcome, so the request is recorded even when it is denied.
        CameraPermissionDialog.markPermissionRequested()
      }

    takePictureLauncher = fragment.registerForActivityResult(ActivityResultContracts.TakePicture()) { result ->
      if (result && pendingPhotoUri != null) onTookPicture(pendingPhotoUri!!)
    }

    cameraPermissionLauncher =
      fragment.registerForActivityResult(ActivityResultContracts.RequestPermission()) { cameraGranted ->
        if (cameraGranted) capturePermissionLauncher.launch(android.Manifest.permission.CAMERA)
        else AppToast.show(fragment.getString(R.string.get_photo_missing_perssion))
      }
  }

  fun startCapture() {
    fragment.launchInLifecycle {
      val context = fragment.context ?: return@launchInLifecycle
      // With no camera app to handle the intent, only a toast is shown and no URI is created.
      if (Intent(MediaStore.ACTION_IMAGE_CAPTURE).resolveActivity(context.packageManager) == null) {
        AppToast.show(fragment.getString(R.string.get_photo_no_intent))
      } else {
        pendingPhotoUri = captureStrategy.createPhotoUri(context)
        takePictureLauncher.launch(pendingPhotoUri!!)
      }
    }
  }

  fun showPermissionDialog() {
    val context = fragment.context ?: return
    CameraPermissionDialog.showDialog(context, null, capturePermissionLauncher)
  }
}
