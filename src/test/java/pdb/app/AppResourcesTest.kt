package pdb.app

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.animation.AnimationUtils
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.button.MaterialButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.AppContext

// The resource package that the build compiles with aapt: R's fixed ids resolve in it.
@RunWith(RobolectricTestRunner::class)
class AppResourcesTest {
    /** The app does this first, in App.onCreate; views read the context through it. */
    @Before
    fun initAppContext() = AppContext.init(ApplicationProvider.getApplicationContext())

    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun idsThatRHoldsResolveToTheirResources() {
        assertEquals("Award", context.getString(pdb.app.wording.R.string.Award))
        // anim is built under another type id and moved back to 0x01, where R has it.
        assertNotNull(AnimationUtils.loadAnimation(context, pdb.app.base.R.anim.chat_item_show))
    }

    @Test
    fun appThemeResolvesMaterialWidgets() {
        val themed = ContextThemeWrapper(context, pdb.app.base.R.style.Theme_PBDCommunity)
        assertNotNull(MaterialButton(themed))
    }
}
