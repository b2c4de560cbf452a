/*
 * A settings screen that shows this device's advertising ID, Firebase installation ID and
 * installation auth token, each copyable by long press. It also opens the ad inspector, lists all
 * remote config values in a dialog and hosts a preference fragment. The fragment flags the
 * activity when certain preference keys change, and finish() then returns result 912 to the
 * caller. The test-ad button returns result 1010 instead.
 */
package pdb.app.tweak

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceFragmentCompat
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.show
import pdb.app.base.toast.showError
import pdb.app.base.wigets.PBDTextView
import unnamed.AppContext
import com.google.firebase.Firebase
import com.google.firebase.installations.installations
import com.google.firebase.remoteconfig.remoteConfig
import unnamed.copyToClipboard
import unnamed.CommonDialog
import com.google.firebase.installations.FirebaseInstallations
import unnamed.Insets2
import unnamed.Logger3

class TweaksActivity : AppCompatActivity() {

    /**
     * Set only by SettingsFragment when a watched key changes, and read in finish() to decide
     * whether to set result 912.
     */
    private var settingsChanged: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.settings_activity)
        Insets2.applyTo(this)

        val tvAdID = findViewById<PBDTextView>(R.id.tvAdID)!!

        lifecycleScope.launch {
            // The advertising ID lookup blocks, so it runs on IO; any exception is swallowed by
            // runCatching and yields null.
            val advertisingID = withContext(Dispatchers.IO) {
                runCatching {
                    val info = AdvertisingIdClient
                        .getAdvertisingIdInfo(AppContext.get())
                    return@runCatching info.id
                }.getOrNull()
            }
            // lifecycleScope resumes on the main thread, so the view can be updated here.
            tvAdID.text = advertisingID
        }

        tvAdID.setOnClickListener {
            openAdInspector()
        }

        // Returning true consumes the long press, so the click listener that opens the ad
        // inspector does not also fire.
        tvAdID.setOnLongClickListener {
            copyToClipboard(
                content = tvAdID.text.toString()
            )
            AppToast.show("Copied your AD_ID")
            true
        }

        findViewById<View>(R.id.tvTestAd)!!.setOnClickListener {
            // finish() can still replace this 1010 with 912 if watched settings changed.
            this.setResult(1010)
            this.finish()
        }

        val tvFirebaseID = findViewById<TextView>(R.id.tvFirebaseID)!!
        tvFirebaseID.setOnLongClickListener {
            copyToClipboard(
                content = tvFirebaseID.text.toString()
            )
            AppToast.show("Copied your FirebaseID")
            true
        }
        val firebaseInstanceId = Firebase.installations
        // On success the ID is shown; any exception is printed and its message, when present, is
        // shown as an error toast.
        firebaseInstanceId.id.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                tvFirebaseID.text = task.result
            }
            task.exception?.let {
                it.printStackTrace()
                it.message?.let { AppToast.showError(it) }
            }
        }

        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the existing one.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.settings, SettingsFragment())
                .commit()
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val tvFirebaseInstallID = findViewById<TextView>(R.id.tvFirebaseInstallID)!!
        tvFirebaseInstallID.setOnLongClickListener {
            copyToClipboard(
                content = tvFirebaseInstallID.text.toString()
            )
            AppToast.show("Copied your FirebaseInstallID")
            true
        }
        // Passing true forces a fresh token instead of a cached one; on failure the label is left
        // unchanged and only a log entry is written.
        FirebaseInstallations.getInstance().getToken(true).addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val result = task.result
                tvFirebaseInstallID.text = result?.token
            } else {
                Logger3.instance.error("Installations", "Unable to get Installation auth token")
            }
        }
        findViewById<TextView>(R.id.tvShowAllConfigs)!!.setOnClickListener {
            showConfigsDialog()
        }
    }

    private fun showConfigsDialog() {
        val configs = Firebase
            .remoteConfig
            .all
        // Each entry becomes "key : value" followed by a blank line; with no configs the dialog
        // content is empty.
        val text = buildString {
            configs.forEach {
                appendLine("${it.key} : ${it.value.asString()}")
                appendLine()
            }
        }
        CommonDialog(
            context = this,
            title = null,
            content = text
        ).show()
    }

    private fun openAdInspector() {
        // Inspector errors are ignored
        MobileAds.openAdInspector(this) { }
    }

    override fun finish() {
        // This overrides any result set earlier, including 1010 from the test-ad button.
        if (this.settingsChanged) {
            setResult(912)
        }
        super.finish()
    }

    private fun setSettingsChanged(changed: Boolean) {
        this.settingsChanged = changed
    }

    class SettingsFragment : PreferenceFragmentCompat(), SharedPreferences.OnSharedPreferenceChangeListener {

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.root_preferences, rootKey)

            // Registered here and unregistered in onDestroyView, so callbacks only arrive while
            // the fragment's view exists.
            preferenceManager.sharedPreferences?.registerOnSharedPreferenceChangeListener(this)
        }

        override fun onDestroyView() {
            super.onDestroyView()
            preferenceManager.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)
        }

        override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
            // && binds tighter than ||, so each branch checks for null itself. For example,
            // "api_domain" or "apiIsStaging" sets the flag, while other keys are ignored. The flag
            // is never reset to false.
            if (key != null && key.endsWith("_domain") ||
                key != null && key.endsWith("apiIsStaging")
            ) {
                (requireActivity() as TweaksActivity).setSettingsChanged(true)
            }
        }
    }

}
