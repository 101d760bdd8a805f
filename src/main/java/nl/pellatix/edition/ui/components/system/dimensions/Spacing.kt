package nl.pellatix.edition.ui.components.system.dimensions

import androidx.compose.ui.unit.dp

/**
 * Spacing steps on the same 8dp grid as [Size]: x100 = 8dp, x125 = 10dp, x200 = 16dp.
 */
object Spacing {
    val x000 = 0.dp
    val x025 = 2.dp
    val x050 = 4.dp
    val x075 = 6.dp
    val x80 = 6.dp
    val x100 = 8.dp
    val x125 = 10.dp
    val x150 = 12.dp
    val x200 = 16.dp
    val x250 = 20.dp
    val x300 = 24.dp
    val x400 = 32.dp
    val x500 = 40.dp
    val x700 = 56.dp
}
