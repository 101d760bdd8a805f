/*
 * Supplies the top-level default values for PaperCoverStyleViewData. The JvmName sets the Java
 * class name that holds them.
 */
@file:JvmName("PaperCoverStyleViewDataKt")

package nl.pellatix.edition.feature.edition.shared.model

import androidx.compose.ui.unit.Dp
import nl.pellatix.edition.ui.components.system.ResponsiveSpacing
import nl.pellatix.edition.ui.components.system.colors.AppDarkColors
import nl.pellatix.edition.ui.components.system.colors.AppLightColors
import nl.pellatix.edition.ui.components.system.dimensions.Size
import nl.pellatix.edition.viewdata.RawColor
import nl.pellatix.edition.viewdata.ViewDataColor

val defaultClassicPaperCoverElevation: Dp = Size.x0125

/**
 * The first argument comes from the light palette and the second from the dark palette. The spot
 * colour and the ambient colour below use the same pair.
 */
val defaultSpotColor: ViewDataColor = RawColor(
    AppLightColors.neutral_900,
    AppDarkColors.neutral_200,
)

val defaultAmbientColor: ViewDataColor = RawColor(
    AppLightColors.neutral_900,
    AppDarkColors.neutral_200,
)

val defaultBackgroundColor: ViewDataColor = RawColor(
    AppLightColors.neutral_200,
    AppDarkColors.neutral_200,
)

/**
 * Both arguments use the same light palette value.
 */
val defaultCoverContainerBackgroundColor: ViewDataColor = RawColor(
    AppLightColors.neutral_100,
    AppLightColors.neutral_100,
)

/**
 * Both values are Size.x150. The vertical padding below uses the same pair.
 */
val defaultHorizontalPadding: ResponsiveSpacing = ResponsiveSpacing(
    Size.x150,
    Size.x150,
)

val defaultVerticalPadding: ResponsiveSpacing = ResponsiveSpacing(
    Size.x150,
    Size.x150,
)
