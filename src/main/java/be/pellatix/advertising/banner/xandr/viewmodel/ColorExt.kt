package be.pellatix.advertising.banner.xandr.viewmodel

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import be.pellatix.advertising.banner.xandr.model.Color as ColorModel

/** The colour for the current theme (see buildColor). */
@Composable
fun ColorModel.buildColor(): Color = buildColor(this)
