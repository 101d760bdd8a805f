/*
 * Chooses the colours of an overview group from the brand and the group's style level. `primary`
 * is one fixed theme shared by all brands. `secondary` and `tertiary` switch on the brand: Humo,
 * Libelle and Margriet get that same default, and the other brands get a theme built from
 * `ThemeColor.ForegroundPrimary` and `RawColor` light/dark pairs. Those pairs are drawn from
 * `AppLightColors` and `AppDarkColors`, with the private extensions at the end supplying the
 * swatch names those palettes do not define. Neither `when` has an else branch, so a new
 * `DpgBrand` value must be placed in both before the code compiles.
 */
package nl.pellatix.edition.overview.presentation.group.style

import androidx.compose.ui.graphics.Color
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.ui.components.system.colors.AppDarkColors
import nl.pellatix.edition.ui.components.system.colors.AppLightColors
import nl.pellatix.edition.viewdata.RawColor
import nl.pellatix.edition.viewdata.ThemeColor

object OverviewBrandGroupTheme {

	/**
	 * The brand is not consulted here, so a Primary group looks the same in every brand.
	 */
	val primary: OverviewGroupTheme.Primary = DefaultOverviewGroupTheme

	/**
	 * In the four brands that build a `Secondary` theme, the title and the card slider's main
	 * colour follow the `ForegroundPrimary` token, while the other colours are fixed light/dark
	 * swatch pairs.
	 */
	fun secondary(brand: DpgBrand): OverviewGroupTheme = when (brand) {
		DpgBrand.Humo,
		DpgBrand.Libelle,
		DpgBrand.Margriet,
		-> DefaultOverviewGroupTheme

		DpgBrand.DeMorgen -> {
			val foreground = ThemeColor.ForegroundPrimary
			val light = AppLightColors
			val dark = AppDarkColors

			OverviewGroupTheme.Secondary(
				titleColor = foreground,
				subtitleColor = RawColor(
					lightThemeColor = light.neutral_900_trans,
					darkThemeColor = dark.neutral_900_trans,
				),
				themeColor = RawColor(
					lightThemeColor = light.russett200,
					darkThemeColor = light.neutral_1000,
				),
				hangingTextColor = RawColor(
					lightThemeColor = light.neutral_500_trans,
					darkThemeColor = dark.neutral_500_trans,
				),
				cardSliderTheme = CardSliderTheme(
					mainColor = foreground,
					secondaryColor = RawColor(
						lightThemeColor = light.neutral_100,
						darkThemeColor = dark.neutral_100,
					),
					hasShadow = true,
				),
			)
		}

		// This is the same as the DeMorgen theme except for two swatches: the light theme colour
		// is `bahamaBlue100` (`endeavour200`), and the dark card slider secondary is `neutral_200`
		// instead of `neutral_100`.
		DpgBrand.Trouw -> {
			val foreground = ThemeColor.ForegroundPrimary
			val light = AppLightColors
			val dark = AppDarkColors

			OverviewGroupTheme.Secondary(
				titleColor = foreground,
				subtitleColor = RawColor(
					lightThemeColor = light.neutral_900_trans,
					darkThemeColor = dark.neutral_900_trans,
				),
				themeColor = RawColor(
					lightThemeColor = light.bahamaBlue100,
					darkThemeColor = light.neutral_1000,
				),
				hangingTextColor = RawColor(
					lightThemeColor = light.neutral_500_trans,
					darkThemeColor = dark.neutral_500_trans,
				),
				cardSliderTheme = CardSliderTheme(
					mainColor = foreground,
					secondaryColor = RawColor(
						lightThemeColor = light.neutral_100,
						darkThemeColor = dark.neutral_200,
					),
					hasShadow = true,
				),
			)
		}

		// This is the same as the DeMorgen theme except that the light theme colour is the grey
		// `neutral_200` rather than a brand tint.
		DpgBrand.Volkskrant -> {
			val foreground = ThemeColor.ForegroundPrimary
			val light = AppLightColors
			val dark = AppDarkColors

			OverviewGroupTheme.Secondary(
				titleColor = foreground,
				subtitleColor = RawColor(
					lightThemeColor = light.neutral_900_trans,
					darkThemeColor = dark.neutral_900_trans,
				),
				themeColor = RawColor(
					lightThemeColor = light.neutral_200,
					darkThemeColor = light.neutral_1000,
				),
				hangingTextColor = RawColor(
					lightThemeColor = light.neutral_500_trans,
					darkThemeColor = dark.neutral_500_trans,
				),
				cardSliderTheme = CardSliderTheme(
					mainColor = foreground,
					secondaryColor = RawColor(
						lightThemeColor = light.neutral_100,
						darkThemeColor = dark.neutral_100,
					),
					hasShadow = true,
				),
			)
		}

		// The subtitle reuses the title token, and the theme colour and slider secondary are
		// `Color.Unspecified`, Compose's marker for no colour. Those two `RawColor` values are
		// given only a light value, and the card slider draws no shadow.
		DpgBrand.Parool -> {
			val foreground = ThemeColor.ForegroundPrimary

			OverviewGroupTheme.Secondary(
				titleColor = foreground,
				subtitleColor = foreground,
				themeColor = RawColor(lightThemeColor = Color.Unspecified),
				hangingTextColor = RawColor(
					lightThemeColor = AppLightColors.neutral_500_trans,
					darkThemeColor = AppDarkColors.neutral_500_trans,
				),
				cardSliderTheme = CardSliderTheme(
					mainColor = foreground,
					secondaryColor = RawColor(lightThemeColor = Color.Unspecified),
					hasShadow = false,
				),
			)
		}
	}

	/**
	 * DeMorgen, Volkskrant and Parool share one `Tertiary` theme, and Trouw has its own.
	 */
	fun tertiary(brand: DpgBrand): OverviewGroupTheme = when (brand) {
		DpgBrand.Humo,
		DpgBrand.Libelle,
		DpgBrand.Margriet,
		-> DefaultOverviewGroupTheme

		DpgBrand.DeMorgen,
		DpgBrand.Volkskrant,
		DpgBrand.Parool,
		-> {
			// The subtitle and hanging text take dark-palette swatches in both modes, while the
			// title and slider main colour switch from the light `neutral_100` to the dark
			// `neutral_1000`. The slider secondary is given only a light value, taken from the
			// dark palette.
			val light = AppLightColors
			val dark = AppDarkColors

			OverviewGroupTheme.Tertiary(
				titleColor = RawColor(
					lightThemeColor = light.neutral_100,
					darkThemeColor = dark.neutral_1000,
				),
				subtitleColor = RawColor(
					lightThemeColor = dark.neutral_900_trans,
					darkThemeColor = dark.neutral_900_trans,
				),
				themeColor = RawColor(
					lightThemeColor = light.neutral_1000,
					darkThemeColor = light.neutral_1000,
				),
				hangingTextColor = RawColor(
					lightThemeColor = dark.neutral_500_trans,
					darkThemeColor = dark.neutral_500_trans,
				),
				cardSliderTheme = CardSliderTheme(
					mainColor = RawColor(
						lightThemeColor = light.neutral_100,
						darkThemeColor = dark.neutral_1000,
					),
					secondaryColor = RawColor(lightThemeColor = dark.neutral_200),
					hasShadow = true,
				),
			)
		}

		// This differs from the shared tertiary theme in three places: the light theme colour is
		// the dark palette's `bahamaBlue200`, the dark hanging text comes from the light palette,
		// and the slider secondary is a full pair of `endeavour800` and `neutral_200`.
		DpgBrand.Trouw -> {
			val light = AppLightColors
			val dark = AppDarkColors

			OverviewGroupTheme.Tertiary(
				titleColor = RawColor(
					lightThemeColor = light.neutral_100,
					darkThemeColor = dark.neutral_1000,
				),
				subtitleColor = RawColor(
					lightThemeColor = dark.neutral_900_trans,
					darkThemeColor = dark.neutral_900_trans,
				),
				themeColor = RawColor(
					lightThemeColor = dark.bahamaBlue200,
					darkThemeColor = light.neutral_1000,
				),
				hangingTextColor = RawColor(
					lightThemeColor = dark.neutral_500_trans,
					darkThemeColor = light.neutral_500_trans,
				),
				cardSliderTheme = CardSliderTheme(
					mainColor = RawColor(
						lightThemeColor = light.neutral_100,
						darkThemeColor = dark.neutral_1000,
					),
					secondaryColor = RawColor(
						lightThemeColor = light.endeavour800,
						darkThemeColor = dark.neutral_200,
					),
					hasShadow = true,
				),
			)
		}
	}
}

// Swatches the design system's palette does not hold: the transparent neutral_900 is made like
// its neutral_500_trans; the others take the palette's nearest swatch.
private val AppLightColors.neutral_900_trans get() = neutral_900.copy(alpha = 0.5f)
/**
 * `copy(alpha = 0.5f)` sets the alpha to 0.5 whatever alpha `neutral_900` itself has, and leaves
 * its red, green and blue unchanged.
 */
private val AppDarkColors.neutral_900_trans get() = neutral_900.copy(alpha = 0.5f)
private val AppLightColors.russett200 get() = contessa200
/**
 * Both `bahamaBlue` names resolve to `endeavour200`: this one from the light palette for Trouw's
 * secondary theme, and the next from the dark palette for Trouw's tertiary theme.
 */
private val AppLightColors.bahamaBlue100 get() = endeavour200
private val AppDarkColors.bahamaBlue200 get() = endeavour200
/**
 * This is read only by Trouw's tertiary card slider as its light secondary colour.
 */
private val AppLightColors.endeavour800 get() = endeavour900
