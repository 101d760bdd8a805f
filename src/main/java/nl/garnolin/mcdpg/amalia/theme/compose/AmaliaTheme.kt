/*
 * Builds theme colors, icons and typography from the theme module registered in the Amalia Koin
 * context and hands them to content through composition locals. AmaliaThemeProvider looks up the
 * module, picks dark or light colors from the system setting and converts the fonts. It then
 * passes all three to AmaliaTheme, which only installs the locals around content.
 */
package nl.garnolin.mcdpg.amalia.theme.compose

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.module.definition.settings.toComposeColor
import nl.garnolin.mcdpg.amalia.module.definition.settings.toFontFamily
import nl.garnolin.mcdpg.amalia.theme.AmaliaThemeModule

@Composable
fun AmaliaThemeProvider(content: @Composable () -> Unit) {
    // theme data comes from the module registered in the Amalia Koin context
    val module = AmaliaKoinContext.getInstance().requireKoin("Inject koin instances").get<AmaliaThemeModule>()

    val themeColors = module.theme.colors

    // This is read during composition, so switching the system theme recomposes this function and
    // rebuilds the colors.
    val isDarkMode = isSystemInDarkTheme()
    // Both branches pass the same brand colors; only the text color switches between its dark and
    // light variant.
    val colors = if (isDarkMode) {
        AmaliaColors.dark(
            primaryColor = themeColors.brandPrimary.toComposeColor(),
            secondaryColor = themeColors.brandSecondary.toComposeColor(),
            onPrimaryColor = themeColors.onBrandPrimary.toComposeColor(),
            onSecondaryColor = themeColors.onBrandSecondary.toComposeColor(),
            textColor = themeColors.text.dark.toComposeColor()
        )
    } else {
        AmaliaColors.light(
            primaryColor = themeColors.brandPrimary.toComposeColor(),
            secondaryColor = themeColors.brandSecondary.toComposeColor(),
            onPrimaryColor = themeColors.onBrandPrimary.toComposeColor(),
            onSecondaryColor = themeColors.onBrandSecondary.toComposeColor(),
            textColor = themeColors.text.light.toComposeColor()
        )
    }
    // Icons are passed through unchanged, with no conversion step.
    val themeIcons = module.theme.icons
    val icons = AmaliaIcons(
        premiumIcon = themeIcons.premium
    )

    val themeFonts = module.theme.fonts
    val typography = AmaliaTypography.create(
        titleFont = themeFonts.title.toFontFamily(),
        bodyFont = themeFonts.body.toFontFamily()
    )

    AmaliaTheme(colors, icons, typography) {
        content()
    }
}

@Composable
fun AmaliaTheme(
    colors: AmaliaColors,
    icons: AmaliaIcons,
    typography: AmaliaTypography,
    content: @Composable () -> Unit
) {
    // These are static locals, so providing a new value recomposes the whole content subtree, not
    // only its readers.
    CompositionLocalProvider(
        LocalAmaliaColors provides colors,
        LocalAmaliaIcons provides icons,
        LocalAmaliaTypography provides typography
    ) {
        content()
    }
}
