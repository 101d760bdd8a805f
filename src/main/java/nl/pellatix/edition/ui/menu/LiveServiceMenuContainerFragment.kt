package nl.pellatix.edition.ui.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.fragment.app.commitNow

import be.pellatix.android.news.mobilepa.R

import kotlin.reflect.KClass
import kotlin.reflect.full.createInstance

import nl.pellatix.edition.ui.pushsettings.PushSettingsPreferenceFragment
import nl.pellatix.edition.util.PhoneFeatureManager
import nl.pellatix.edition.util.extensions.colorizeStatusBar

import org.jetbrains.anko.backgroundColor

class LiveServiceMenuContainerFragment : Fragment() {

    /**
     * Lazy because requireContext() throws before attach, so first access must come after
     * onAttach.
     */
    val featureManager
        by lazy { PhoneFeatureManager.getInstance(requireContext()) }

    /**
     * @return true if the user has chosen the preferences sub menu.
     */
    val isDisplayingPushSettingsMenu
        get() = isDisplayingPushSettingsMenu(LiveMenuType.LiveMenuPushSettings)

    /**
     * @return true if the user has chosen the preferences sub menu.
     */
    val isDisplayingSubMenu
        get() = isDisplayingPushSettingsMenu(LiveMenuType.LiveMenuPushSettings)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            inflater.inflate(R.layout.fragment_menu_live_service_container, container, false)
                .apply {

                    // Inject menu fragment ...
                    if (childFragmentManager.findFragmentById(R.id.fragment_live_service_menu) == null) {
                        // Only added when absent. After recreation the restored child is reused
                        // rather than a second one being stacked.
                        childFragmentManager.commit {
                            add(R.id.fragment_live_service_menu, ServiceMenuFragment.createInstance())
                        }
                    }

                    // Toolbar
                    initToolbar(this)
                }

    fun initToolbar(rootView: View) {
        rootView.findViewById<Toolbar>(R.id.toolbar).let {
            // The title id comes from nl.pellatix.edition.R, not the app module's R.
            it.findViewById<TextView>(nl.pellatix.edition.R.id.toolbar_title).text = getString(R.string.Menu_navigation_tabTitle)

            if (featureManager.hasColorizedToolbar) {
                val color = ContextCompat.getColor(requireContext(), R.color.service_toolbar)
                it.backgroundColor = color
                // Null when not attached to an activity; the status bar is then left as is.
                activity?.window?.colorizeStatusBar(color)
            }
        }
    }

    /**
     * Open a sub menu, replacing the menu with another fragment.
     */
    fun openMenu(liveMenuType: LiveMenuType) {
        // createInstance() needs a constructor without required arguments and throws otherwise.
        // The main menu reads its arguments, so it is built through its own createInstance.
        val fragment = if (liveMenuType == LiveMenuType.LiveMenuMain) ServiceMenuFragment.createInstance()
            else liveMenuType.fragmentClass.createInstance()
        // The enum name is the tag that isDisplayingPushSettingsMenu looks up.
        val tag = liveMenuType.name

        // now = true commits synchronously, so a tag lookup right after already finds the new
        // fragment.
        childFragmentManager.commitNow {
            replace(R.id.fragment_live_service_menu, fragment, tag)
        }
    }

    /**
     * A type of sub menu.
     */
    enum class LiveMenuType(val fragmentClass: KClass<out Fragment>) {
        LiveMenuMain(ServiceMenuFragment::class),
        LiveMenuPushSettings(PushSettingsPreferenceFragment::class)
    }

    /**
     * True only when the fragment under this type's tag is a PushSettingsPreferenceFragment. Another class
     * under that tag gives false.
     */
    fun isDisplayingPushSettingsMenu(liveMenuType: LiveMenuType): Boolean {
        return childFragmentManager
            .findFragmentByTag(liveMenuType.name) as? PushSettingsPreferenceFragment != null
    }
}
