/*
 * Holds a fixed scale of dp sizes that the brand dimension sets draw on.
 */
package nl.pellatix.edition.ui.components.system.dimensions

import androidx.compose.ui.unit.dp

/**
 * Up to x1000, the name is the value in hundredths of 8 dp. For example, x150 is 1.5 × 8 = 12 dp.
 * Beyond that, x1100 is 96 dp and x1200 is 108 dp.
 */
object Size {
    val x000 = 0.dp
    val x0125 = 1.dp
    val x025 = 2.dp
    val x050 = 4.dp
    val x075 = 6.dp
    val x100 = 8.dp
    val x150 = 12.dp
    val x200 = 16.dp
    val x250 = 20.dp
    val x300 = 24.dp
    val x400 = 32.dp
    val x450 = 36.dp
    val x500 = 40.dp
    val x600 = 48.dp
    val x650 = 52.dp
    val x700 = 56.dp
    val x800 = 64.dp
    val x900 = 72.dp
    val x1000 = 80.dp
    val x1100 = 96.dp
    val x1200 = 108.dp
}
