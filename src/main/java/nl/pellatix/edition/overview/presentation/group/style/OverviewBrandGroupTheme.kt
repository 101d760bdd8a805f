package nl.pellatix.edition.overview.presentation.group.style

import androidx.compose.ui.graphics.Color
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.ui.components.system.colors.AppDarkColors
import nl.pellatix.edition.ui.components.system.colors.AppLightColors
import nl.pellatix.edition.viewdata.RawColor
import nl.pellatix.edition.viewdata.ThemeColor

/**
 * Per-brand colour sets for overview groups. Each when below lists every brand with no else
 * branch, so a new DpgBrand constant will not compile until each table gives it a theme.
 */
object OverviewBrandGroupTheme {

	/**
	 * Primary is the same for every brand, so it is a property and not a lookup by brand.
	 */
	val primary: OverviewGroupTheme.Primary = DefaultOverviewGroupTheme

	/**
	 * These brands reuse the default theme, which is also primary, so their secondary groups look
	 * the same as primary ones.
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

			// Title and slider main colour follow the app's ThemeColor foreground. The other
			// fields are fixed light and dark pairs.
			OverviewGroupTheme.Secondary(
				titleColor = foreground,
				subtitleColor = RawColor(
					lightColor = light.neutral_900_trans,
					darkColor = dark.neutral_900_trans,
				),
				themeColor = RawColor(
					lightColor = light.russett200,
					darkColor = light.neutral_1000,
				),
				hangingTextColor = RawColor(
					lightColor = light.neutral_500_trans,
					darkColor = dark.neutral_500_trans,
				),
				cardSliderTheme = CardSliderTheme(
					mainColor = foreground,
					secondaryColor = RawColor(
						lightColor = light.neutral_100,
						darkColor = dark.neutral_100,
					),
					hasShadow = true,
				),
			)
		}

		DpgBrand.Trouw -> {
			val foreground = ThemeColor.ForegroundPrimary
			val light = AppLightColors
			val dark = AppDarkColors

			OverviewGroupTheme.Secondary(
				titleColor = foreground,
				subtitleColor = RawColor(
					lightColor = light.neutral_900_trans,
					darkColor = dark.neutral_900_trans,
				),
				themeColor = RawColor(
					lightColor = light.bahamaBlue100,
					darkColor = light.neutral_1000,
				),
				hangingTextColor = RawColor(
					lightColor = light.neutral_500_trans,
					darkColor = dark.neutral_500_trans,
				),
				cardSliderTheme = CardSliderTheme(
					mainColor = foreground,
					secondaryColor = RawColor(
						lightColor = light.neutral_100,
						darkColor = dark.neutral_200,
					),
					hasShadow = true,
				),
			)
		}

		DpgBrand.Volkskrant -> {
			val foreground = ThemeColor.ForegroundPrimary
			val light = AppLightColors
			val dark = AppDarkColors

			OverviewGroupTheme.Secondary(
				titleColor = foreground,
				subtitleColor = RawColor(
					lightColor = light.neutral_900_trans,
					darkColor = dark.neutral_900_trans,
				),
				themeColor = RawColor(
					lightColor = light.neutral_200,
					darkColor = light.neutral_1000,
				),
				hangingTextColor = RawColor(
					lightColor = light.neutral_500_trans,
					darkColor = dark.neutral_500_trans,
				),
				cardSliderTheme = CardSliderTheme(
					mainColor = foreground,
					secondaryColor = RawColor(
						lightColor = light.neutral_100,
						darkColor = dark.neutral_100,
					),
					hasShadow = true,
				),
			)
		}

		// Background and slider secondary colour pass only lightColor, Color.Unspecified, so
		// darkColor comes from RawColor's default. This is the only secondary theme without a
		// slider shadow.
		DpgBrand.Parool -> {
			val foreground = ThemeColor.ForegroundPrimary

			OverviewGroupTheme.Secondary(
				titleColor = foreground,
				subtitleColor = foreground,
				themeColor = RawColor(lightColor = Color.Unspecified),
				hangingTextColor = RawColor(
					lightColor = AppLightColors.neutral_500_trans,
					darkColor = AppDarkColors.neutral_500_trans,
				),
				cardSliderTheme = CardSliderTheme(
					mainColor = foreground,
					secondaryColor = RawColor(lightColor = Color.Unspecified),
					hasShadow = false,
				),
			)
		}
	}

	/**
	 * Tertiary themes use fixed RawColor pairs for every field, with no ThemeColor.
	 */
	fun tertiary(brand: DpgBrand): OverviewGroupTheme = when (brand) {
		DpgBrand.Humo,
		DpgBrand.Libelle,
		DpgBrand.Margriet,
		-> DefaultOverviewGroupTheme

		// Three brands share one tertiary theme. The branch below differs only in themeColor, the
		// hanging text dark colour and the slider secondary colour.
		DpgBrand.DeMorgen,
		DpgBrand.Volkskrant,
		DpgBrand.Parool,
		-> {
			val light = AppLightColors
			val dark = AppDarkColors

			OverviewGroupTheme.Tertiary(
				titleColor = RawColor(
					lightColor = light.neutral_100,
					darkColor = dark.neutral_1000,
				),
				subtitleColor = RawColor(
					lightColor = dark.neutral_900_trans,
					darkColor = dark.neutral_900_trans,
				),
				themeColor = RawColor(
					lightColor = light.neutral_1000,
					darkColor = light.neutral_1000,
				),
				hangingTextColor = RawColor(
					lightColor = dark.neutral_500_trans,
					darkColor = dark.neutral_500_trans,
				),
				cardSliderTheme = CardSliderTheme(
					mainColor = RawColor(
						lightColor = light.neutral_100,
						darkColor = dark.neutral_1000,
					),
					secondaryColor = RawColor(lightColor = dark.neutral_200),
					hasShadow = true,
				),
			)
		}

		DpgBrand.Trouw -> {
			val light = AppLightColors
			val dark = AppDarkColors

			OverviewGroupTheme.Tertiary(
				titleColor = RawColor(
					lightColor = light.neutral_100,
					darkColor = dark.neutral_1000,
				),
				subtitleColor = RawColor(
					lightColor = dark.neutral_900_trans,
					darkColor = dark.neutral_900_trans,
				),
				themeColor = RawColor(
					lightColor = dark.bahamaBlue200,
					darkColor = light.neutral_1000,
				),
				hangingTextColor = RawColor(
					lightColor = dark.neutral_500_trans,
					darkColor = light.neutral_500_trans,
				),
				cardSliderTheme = CardSliderTheme(
					mainColor = RawColor(
						lightColor = light.neutral_100,
						darkColor = dark.neutral_1000,
					),
					secondaryColor = RawColor(
						lightColor = light.endeavour800,
						darkColor = dark.neutral_200,
					),
					hasShadow = true,
				),
			)
		}
	}
}
