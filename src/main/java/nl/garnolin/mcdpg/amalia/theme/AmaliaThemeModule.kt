/*
 * Carries the host's theme values as a module with no dependencies: four brand colours, a light
 * and a dark text colour, the premium icon and two fonts. It supplies themeModules to the SDK's
 * Koin context.
 */
package nl.garnolin.mcdpg.amalia.theme

import android.content.Context
import androidx.annotation.DrawableRes
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsColor
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsFont
import nl.garnolin.mcdpg.amalia.theme.di.themeModules
import org.koin.core.module.Module

/**
 * Amalia module of the host's brand theme: colours, icons and fonts of the SDK's screens.
 */
class AmaliaThemeModule(val theme: Theme) : AmaliaModule {

    /**
     * The three theme groups, which the host must supply together.
     */
    class Theme(val colors: Colors, val icons: Icons, val fonts: Fonts)

    /**
     * Four brand colours, plus a text colour with separate light and dark values.
     */
    class Colors(
        val brandPrimary: AmaliaModuleSettingsColor,
        val brandSecondary: AmaliaModuleSettingsColor,
        val onBrandPrimary: AmaliaModuleSettingsColor,
        val onBrandSecondary: AmaliaModuleSettingsColor,
        val text: DayNight,
    )

    /**
     * One colour for light mode and one for dark mode.
     */
    class DayNight(val light: AmaliaModuleSettingsColor, val dark: AmaliaModuleSettingsColor)

    /**
     * Drawable resource id of the premium icon.
     */
    class Icons(@DrawableRes val premium: Int)

    /**
     * Both fonts default to AmaliaModuleSettingsFont.Default when the host gives none.
     */
    class Fonts(
        val title: AmaliaModuleSettingsFont = AmaliaModuleSettingsFont.Default,
        val body: AmaliaModuleSettingsFont = AmaliaModuleSettingsFont.Default,
    )

    override fun install(context: Context) {}

    override fun provideKoinModules(): List<Module> = themeModules

    /**
     * No dependencies, so install's dependency check always passes for this module.
     */
    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> = emptySet()
}
