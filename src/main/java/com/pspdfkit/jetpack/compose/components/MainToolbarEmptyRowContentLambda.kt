package com.pspdfkit.jetpack.compose.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Empty row content for [MainToolbar] that receives a color.
 */
internal val MainToolbarEmptyRowContentLambda: @Composable RowScope.(Color) -> Unit = { }
