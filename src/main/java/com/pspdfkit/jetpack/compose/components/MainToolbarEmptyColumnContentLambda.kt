package com.pspdfkit.jetpack.compose.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Empty column content for [MainToolbar] that receives a color.
 */
internal val MainToolbarEmptyColumnContentLambda: @Composable ColumnScope.(Color) -> Unit = { }
