package com.pspdfkit.jetpack.compose.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Empty composable content for [MainToolbar] that receives a color.
 */
internal val MainToolbarEmptyContentLambda: @Composable (Color) -> Unit = { }
