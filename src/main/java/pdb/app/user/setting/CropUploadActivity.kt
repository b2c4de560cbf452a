/*
 * Hosts `CropUploadFragment` and forwards crop parameters to it. `start` puts the source and
 * destination `Uri`s, aspect ratio, circle flag, type, immersive flag and onboarding flag into
 * intent extras. `onCreate` copies every extra into the fragment's arguments, so the fragment
 * reads them under the same keys.
 */
package pdb.app.user.setting

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import pdb.app.base.ui.BaseActivity

import unnamed.showFragment
import unnamed.withArgs

@androidx.compose.runtime.internal.StabilityInferred(parameters = 1)
class CropUploadActivity : BaseActivity(fragmentContainer = true) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showFragment(
            CropUploadFragment().withArgs {
                // With no extras, the fragment gets empty arguments.
                intent.extras?.let {
                    putAll(it)
                }
            },
            tag = null
        )
    }

    companion object {
        fun start(
            context: Context,
            sourceUri: Uri,
            savedUri: Uri,
            aspectRatio: Float,
            isCircle: Boolean,
            type: Int,
            immersiveMode: Boolean,
            onBoarding: Boolean
        ) {
            val intent = Intent(context, CropUploadActivity::class.java)
            intent.putExtra("sourceUri", sourceUri)
            intent.putExtra("savedUri", savedUri)
            intent.putExtra("aspectRatio", aspectRatio)
            intent.putExtra("isCircle", isCircle)
            intent.putExtra("immersiveMode", immersiveMode)
            intent.putExtra("type", type)
            // The keys here are the names the fragment sees; note that this key is "OnBoarding"
            // with a capital O, unlike the others.
            intent.putExtra("OnBoarding", onBoarding)
            context.startActivity(intent)
        }
    }
}
