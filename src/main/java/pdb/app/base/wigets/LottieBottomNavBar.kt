/*
 * Hosts a Compose bottom menu inside a ConstraintLayout and drives it from one LiveData of
 * MenuState. Every public call builds a new MenuState with copy and assigns it, and observeAsState
 * in the composition picks that up and redraws BottomMenu. launchTabSetup adds
 * remote-config-driven tab variants to the same state, and onMenuClick reports taps from Compose
 * and programmatic selections alike. setup must run before selectIndex or selectById can match
 * anything, since the menu list starts empty.
 */
package pdb.app.base.wigets

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import pdb.app.base.R
import pdb.app.wording.R as WordingR
import unnamed.AppColors
import unnamed.Badge
import unnamed.RemoteConfigHelper
import unnamed.ThemeLocals
import unnamed.getColorCompat
import unnamed.isDarkMode
import unnamed.valueOrDefault

class LottieBottomNavBar @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, style: Int = -1
) : ConstraintLayout(context, attributeSet, style) {

    /**
     * Single source of truth for the composition; it starts with no menus and selectedId -1, so
     * nothing is selected until setup and a select call run.
     */
    private val menuState = MutableLiveData(
        MenuState(
            isDark = context.isDarkMode(),
            selectedId = -1,
            menus = emptyList()
        )
    )

    /**
     * Tracked apart from menuState.isDark so that setDarkMode can detect a change and resolveColor
     * can pick colours; it is reset to the context's mode at the end of init.
     */
    private var isDark = false

    /**
     * The Boolean is true for taps made in the Compose menu and false when selectIndex or
     * selectById fire it with performClick.
     */
    var onMenuClick: ((menuItem: Menu, isUser: Boolean) -> Unit)? = null

    init {
        clipToOutline = false
        val composeView = ComposeView(context = context)
        composeView.setContent {
            menuState.observeAsState().value?.also {
                // The dark theme is used when either the state asks for it or the system is dark,
                // so a light state still renders dark on a dark system.
                CompositionLocalProvider(
                    ThemeLocals.localTheme() provides
                        if (it.isDark || isSystemInDarkTheme()) ThemeLocals.darkTheme()
                        else ThemeLocals.lightTheme()
                ) {
                    BottomMenu(state = it, dark = it.isDark) { item ->
                        onMenuClick?.invoke(item, true)
                    }
                }
            }
        }
        // Only the top is constrained and the height wraps content, so the menu sits at the top of
        // this layout.
        addView(
            composeView,
            LayoutParams(
                /* width = */ ViewGroup.LayoutParams.MATCH_PARENT,
                /* height = */ ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
                topToTop = LayoutParams.PARENT_ID
            })
        isDark = context.isDarkMode()
    }

    fun launchTabSetup(
        lifecycle: Lifecycle,
        id: Int, connectId: Int, defaultName: String?
    ) {
        // collectLatest cancels work for an older config value when a newer one arrives; the
        // coroutine ends with the lifecycle's scope.
        lifecycle.coroutineScope.launch {
            // The "tabNamePersonality" setting picks which extra tab variant is shown
            RemoteConfigHelper.configFlow().map { config ->
                valueOrDefault(defaultName) { config.getString("tabNamePersonality") }
            }.collectLatest {
                // Any value other than the three handled strings leaves the state untouched.
                when (it) {
                    "search_personalities" -> {
                        menuState.value = menuState.value?.copy(
                            lottieMode = false,
                            tabs = listOf(
                                Menu(
                                    id = id,
                                    normalIcon = R.drawable.ic_tabbar_personalitie,
                                    animDir = "/hometab",
                                    animName = "hometab/light/light_personality.json",
                                    darkAnimName = "hometab/dark/dark_personality.json",
                                    tabName = context.getString(
                                        WordingR.string.home_tab_explore
                                    ),
                                    lottieMode = false
                                )
                            )
                        )
                    }

                    "green_lottie" -> {
                        menuState.value = menuState.value?.copy(
                            lottieMode = true,
                            tabs = listOf(
                                Menu(
                                    id = connectId,
                                    normalIcon = R.drawable.ic_tabbar_connect,
                                    animDir = "/hometab",
                                    animName = "hometab/light/light_connect_green.json",
                                    darkAnimName = "hometab/dark/dark_connect_green.json",
                                    tabName = context.getString(
                                        WordingR.string.home_tab_Feed
                                    )
                                )
                            )
                        )
                    }

                    "lottie" -> {
                        menuState.value = menuState.value?.copy(
                            lottieMode = true,
                            tabs = emptyList()
                        )
                    }
                }
            }
        }
    }

    /**
     * Maps three colour resources to AppColors values in dark mode, for example content_bg with
     * isDark true gives AppColors.contentBg(); every other id, and all ids in light mode, resolve
     * from resources.
     */
    private fun resolveColor(id: Int): Int {
        return when (id) {
            R.color.gray_02 -> {
                if (isDark) AppColors.gray02().toArgb()
                else context.getColorCompat(R.color.gray_02)
            }

            R.color.gray_04 -> {
                if (isDark) AppColors.gray04().toArgb()
                else context.getColorCompat(R.color.gray_04)
            }

            R.color.content_bg -> {
                if (isDark) AppColors.contentBg().toArgb()
                else context.getColorCompat(R.color.content_bg)
            }

            else -> {
                context.getColorCompat(id)
            }
        }
    }

    fun selectIndex(index: Int, performClick: Boolean = false): Boolean {
        // Valid indices run from 0 to menus.size - 1; with three menus, index 3 or -1 changes
        // nothing and fires no click. The !! throws if the LiveData value is null.
        if (index >= 0 && index < menuState.value!!.menus.size) {
            menuState.value = menuState.value?.let {
                it.copy(selectedId = it.menus[index].id)
            }

            if (performClick) {
                onMenuClick?.invoke(menuState.value!!.menus[index], false)
            }

        }
        return true
    }

    fun getCurrentId(): Int? = menuState.value?.selectedId

    fun selectById(id: Int, performClick: Boolean = false): Boolean {
        // With duplicate ids the first matching menu is the one passed to onMenuClick.
        val index = menuState.value!!.menus.indexOfFirst { it.id == id }
        // An unknown id returns false and leaves the selection unchanged.
        if (index < 0) return false
        menuState.value = menuState.value?.copy(
            selectedId = id
        )
        if (performClick) {
            onMenuClick?.invoke(menuState.value!!.menus[index], false)
        }
        return true
    }

    /**
     * Returns the new mode when it changed and null when it was already set, so the state update
     * and background repaint happen only on a real switch.
     */
    fun setDarkMode(dark: Boolean): Boolean? {
        return if (this.isDark != dark) {
            this.isDark = dark
            menuState.value = menuState.value?.copy(isDark = dark)
            setBackgroundColor(resolveColor(R.color.content_bg))
            dark
        } else null
    }

    /**
     * Any badge with the same id is removed first, so after the call that id has exactly one
     * entry. An empty number makes the badge invisible with a null number; dot is stored as
     * isDismiss.
     */
    fun addBadge(id: Int, number: String, dot: Boolean) {
        menuState.value = menuState.value?.let {
            val newList = it.badges.toMutableList()
            newList.removeAll { badge ->
                badge.id == id
            }
            newList.add(
                Badge(
                    id = id,
                    visible = number.isNotEmpty(),
                    number = number.takeIf { n -> n.isNotEmpty() },
                    isDismiss = dot
                )
            )
            it.copy(badges = newList)
        }
    }

    /**
     * Replaces the list but keeps selectedId, which may then point at no menu.
     */
    fun setup(menus: List<Menu>) {
        menuState.value = menuState.value?.copy(menus = menus)
    }

    /**
     * Describes one tab: its id is what selection and badges match on, and the animation names
     * pick light or dark assets.
     */
    data class Menu(
        val id: Int,
        val normalIcon: Int,
        val animDir: String,
        val animName: String,
        val darkAnimName: String,
        val tabName: String,
        val lottieMode: Boolean = true
    ) {
        val isLottieMode: Boolean get() = lottieMode
    }
}
