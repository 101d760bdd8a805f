/*
 * Builds the app's Compose theme for a brand. AppTheme turns the screen size in dp into width and
 * height size classes, then hands them with the brand, dark mode and font scale to
 * ProvideAppTheme. ProvideAppTheme resolves colors, color scheme, font and dimensions, publishes
 * them through composition locals, and wraps the content in MaterialTheme. The AppTheme object
 * reads those locals back for descendants. Reading LocalBrand or either size-class local outside
 * ProvideAppTheme throws, while colors, dark mode and dimensions fall back to defaults.
 */
package nl.pellatix.edition.ui.components.system

import android.content.ContextWrapper
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.windowsizeclass.WindowHeightSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Density
import androidx.core.os.LocaleListCompat
import java.util.Locale
import nl.pellatix.common.DpgBrand
import nl.pellatix.common.extensions.getConfigurationNightMode
import nl.pellatix.common.extensions.isDarkModeEnabled
import nl.pellatix.edition.ui.components.compose.isPreview
import nl.pellatix.edition.ui.components.system.colors.Colors
import nl.pellatix.edition.ui.components.system.colors.brands.getColors
import nl.pellatix.edition.ui.components.system.colors.brands.volkskrantLightColors
import nl.pellatix.edition.ui.components.system.colors.toDarkColorScheme
import nl.pellatix.edition.ui.components.system.colors.toLightColorScheme
import nl.pellatix.edition.ui.components.system.dimensions.Dimensions
import nl.pellatix.edition.ui.components.system.dimensions.brands.volkskrantDimensions
import nl.pellatix.edition.ui.components.system.dimensions.getDimensions

val LocalColors = staticCompositionLocalOf { volkskrantLightColors }
/**
 * Outside a provider this default is computed by isDarkModeEnabled() rather than taken from the
 * theme's isDarkMode.
 */
val LocalDarkMode = staticCompositionLocalOf { isDarkModeEnabled() }
/**
 * There is no default: error() throws IllegalStateException when this is read without
 * ProvideAppTheme above it. The message names LocalScreenSize for both size-class locals.
 */
val LocalWidthSizeClass = staticCompositionLocalOf<WindowWidthSizeClass> {
    error("LocalScreenSize not present")
}
val LocalHeightSizeClass = staticCompositionLocalOf<WindowHeightSizeClass> {
    error("LocalScreenSize not present")
}
val LocalDimensions = staticCompositionLocalOf { volkskrantDimensions }
val LocalBrand =
    staticCompositionLocalOf<DpgBrand> { error("LocalBrand should be provided") }

/**
 * True when rendered in a preview whose configuration is in night mode.
 */
val isDarkModePreviewEnabled: Boolean
    @Composable
    get() = isPreview() && getConfigurationNightMode()

/**
 * The fontScale default copies the current density's scale, so passing a value overrides the
 * system setting. A null windowWidthSizeClass is inferred from screenWidthDp, but the height class
 * is always inferred and cannot be overridden here.
 */
@Composable
fun AppTheme(
    applyDecorations: Boolean = true,
    brand: DpgBrand,
    isDarkMode: Boolean = isDarkModePreviewEnabled || isDarkModeEnabled(),
    fontScale: Float = LocalDensity.current.fontScale,
    windowWidthSizeClass: WindowWidthSizeClass? = null,
    content: @Composable () -> Unit,
) {
    val configuration = LocalConfiguration.current
    val screenWidthDp = configuration.screenWidthDp
    val screenHeightDp = configuration.screenHeightDp
    // Example: a width of 700dp with no explicit class gives Medium.
    val windowWidthSizeClass = windowWidthSizeClass ?: inferWindowWidthSizeClass(screenWidthDp)
    val windowHeightSizeClass = inferWindowHeightSizeClass(screenHeightDp)

    ProvideAppTheme(
        applyDecorations = applyDecorations,
        brand = brand,
        isDarkMode = isDarkMode,
        fontScale = fontScale,
        size = WindowSize(windowWidthSizeClass, windowHeightSizeClass),
        content = content
    )
}

@Composable
fun ProvideAppTheme(
    applyDecorations: Boolean = true,
    brand: DpgBrand,
    isDarkMode: Boolean,
    fontScale: Float,
    size: WindowSize,
    content: @Composable () -> Unit,
) {
    val colors = brand.getColors(isDarkMode)

    val colorScheme =
        when (isDarkMode) {
            true -> colors.toDarkColorScheme()
            else -> colors.toLightColorScheme()
        }
    val fontFamily = AppFontFamily.primary(brand)
    // Provided as LocalTextStyle, so text that reads the current text style gets the brand font
    // and foregroundPrimary.
    val textStyle = TextStyle(
        color = colors.foregroundPrimary,
        fontFamily = fontFamily
    )

    // LocalDensity.current on the last entry is read outside this provider, so the outer density
    // is kept and only fontScale is replaced. LocalContext becomes a new dutchLocale() wrapper on
    // every recomposition of this function.
    CompositionLocalProvider(
        LocalBrand provides brand,
        LocalContext provides dutchLocale(),
        LocalColors provides colors,
        LocalDarkMode provides isDarkMode,
        LocalTextStyle provides textStyle,
        LocalWidthSizeClass provides size.width,
        LocalHeightSizeClass provides size.height,
        LocalDimensions provides brand.getDimensions(),
        LocalDensity provides Density(LocalDensity.current.density, fontScale)
    ) {
        MaterialTheme(
            colorScheme = colorScheme,
        ) {
            // With applyDecorations false the content is drawn with no Surface, so nothing paints
            // the theme background behind it.
            if (applyDecorations) {
                // Surface paints the theme background and the content is drawn inside it.
                Surface(
                    content = content,
                )
            } else {
                content()
            }
        }
    }
}

/**
 * The wrapper shares the current context's resources, so setting "nl" on its configuration changes
 * that shared configuration object. setApplicationLocales also sets the locale list for the whole
 * app, so the effect reaches beyond this composition.
 */
@Composable
fun dutchLocale(): ContextWrapper {
    val contextWrapper = ContextWrapper(LocalContext.current)
    val locale = Locale("nl")
    contextWrapper.resources.configuration.setLocale(locale)
    AppCompatDelegate.setApplicationLocales(
        LocaleListCompat.create(
            locale
        )
    )
    return contextWrapper
}

/**
 * Example: 599dp gives Compact, 600 to 839dp gives Medium, and 840dp or more gives Expanded.
 */
fun inferWindowWidthSizeClass(screenWidthDp: Int): WindowWidthSizeClass {
    val wsc =
        when {
            screenWidthDp < 600 -> WindowWidthSizeClass.Compact
            screenWidthDp < 840 -> WindowWidthSizeClass.Medium
            else -> WindowWidthSizeClass.Expanded
        }
    return wsc
}

/**
 * Example: 439dp gives Compact, 480dp gives Medium, and 900dp gives Expanded.
 */
fun inferWindowHeightSizeClass(screenHeightDp: Int): WindowHeightSizeClass {
    val hsc =
        when {
            screenHeightDp < 440 -> WindowHeightSizeClass.Compact
            screenHeightDp < 900 -> WindowHeightSizeClass.Medium
            else -> WindowHeightSizeClass.Expanded
        }

    return hsc
}

/**
 * These getters only read composition locals, so they need a ProvideAppTheme above them for brand
 * and size. Without one, colors and dimensions return the defaults defined at the top of this
 * file.
 */
object AppTheme {

    val colors: Colors
        @Composable
        @ReadOnlyComposable
        get() = LocalColors.current

    val darkMode: Boolean
        @Composable
        @ReadOnlyComposable
        get() = LocalDarkMode.current

    val dimensions: Dimensions
        @Composable
        @ReadOnlyComposable
        get() = LocalDimensions.current

    val brand: DpgBrand
        @Composable
        @ReadOnlyComposable
        get() = LocalBrand.current

    /**
     * Rebuilds WindowSize from the two locals, so it matches the size given to ProvideAppTheme. An
     * inferred or overridden width class is returned the same way.
     */
    val size: WindowSize
        @Composable
        @ReadOnlyComposable
        get() = WindowSize(LocalWidthSizeClass.current, LocalHeightSizeClass.current)
}
