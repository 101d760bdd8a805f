/*
 * Picks the compact, medium or expanded value of a responsive text style or dimension from a
 * window's width class, and derives that class from the activity hosting the composition. The
 * composable overloads read the size from AppTheme, so they follow whatever window size the theme
 * holds.
 */
package nl.pellatix.edition.ui.components.screensize

import android.app.Activity
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.ResponsiveDimension
import nl.pellatix.edition.ui.components.system.ResponsiveTextStyle
import nl.pellatix.edition.ui.components.system.WindowSize

/**
 * Only the width class counts; the height class of size is ignored, and any class other than
 * Expanded or Medium falls to compact.
 */
fun ResponsiveTextStyle.get(size: WindowSize): TextStyle =
    when (size.width) {
        WindowWidthSizeClass.Expanded -> expanded
        WindowWidthSizeClass.Medium -> medium
        else -> compact
    }

/**
 * Same width-only choice as for text styles, so a Medium window gets the medium Dp, which itself
 * defaults to compact.
 */
fun ResponsiveDimension.get(size: WindowSize): Dp =
    when (size.width) {
        WindowWidthSizeClass.Expanded -> expanded
        WindowWidthSizeClass.Medium -> medium
        else -> compact
    }

/**
 * The value for the current window size of the theme.
 */
@Composable
@ReadOnlyComposable
fun ResponsiveDimension.get(): Dp = get(AppTheme.size)

/**
 * The size class of the window of the activity that shows this composition.
 */
@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
fun rememberWindowSizeClass(): WindowSizeClass = calculateWindowSizeClass(LocalContext.current as Activity)
