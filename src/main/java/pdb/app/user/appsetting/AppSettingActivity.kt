/*
 * Shows AppSettingFragment once the user is ready and handles two results for request code 911.
 * Result 912 clears user and stored data, logs out, sends the user to login and ends the process
 * after two seconds. Result 1010 opens the ad SDK's mediation debugger.
 */
package pdb.app.user.appsetting

import android.content.Intent
import android.os.Bundle
import com.applovin.sdk.AppLovinSdk
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pdb.app.base.R
import pdb.app.base.common.Cache
import pdb.app.base.router.Router
import pdb.app.base.toast.AppToast
import pdb.app.common.BaseUserActivity
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.AppScope
import unnamed.AuthApi
import unnamed.DispatcherHub
import unnamed.MmkvStore.INSTANCE as MmkvStore
import unnamed.showFragment
import kotlin.system.exitProcess

class AppSettingActivity : BaseUserActivity(true) {

    override fun onUserReady(savedInstanceState: Bundle?) {
        this.showFragment(
            AppSettingFragment(),
            tag = null
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //due to reboot for apply config
        if (requestCode == 911 && resultCode == 912) {
            // Local user state and the key-value store are cleared right away, before the network
            // call, so they are gone even if logout fails.
            getUserContext().reset()
            MmkvStore.store.clearAll()
            AppToast.newBuilder().icon(R.drawable.ic_warning)
                .text("For tweak had been Changed, some config data will be clear, " +
                        "please kill and restart app !!! Or auto kill app after 2s !!!")
                .show()
            AppScope.launch {
                // runCatching ignores logout or cache-deletion failures, so the route to login and
                // the exit still happen.
                kotlin.runCatching {
                    withContext(DispatcherHub.background()) {
                        val api = ApiClientProvider.client().create(AuthApi::class.java)
                        api.logout()
                        with(Cache) { Cache.Type.RESPONSE.deleteAll() }
                    }
                }
                Router.toLogin()
                // The 2000 ms wait matches the two seconds the toast announces, and then
                // exitProcess(0) ends the whole process.
                delay(2000)
                exitProcess(0)
            }
            // Returning here skips the other check; any other request code or result gets only the
            // base handling.
            return
        }
        if (requestCode == 911 && resultCode == 1010) {
            AppLovinSdk.getInstance(AppContext.get()).showMediationDebugger()
            return
        }
    }
}
