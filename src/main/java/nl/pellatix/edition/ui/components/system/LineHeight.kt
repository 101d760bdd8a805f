/*
 * Line heights as em multiples of the font size, from 1.0 at x100 to 1.65 at x165 in 0.05 steps;
 * at 16.sp, x150 gives 24.sp.
 */
package nl.pellatix.edition.ui.components.system

import androidx.compose.ui.unit.em

/**
 * All the line heights used in this app
 */
object LineHeight {
    val x100 = 1.0.em
    val x105 = 1.05.em
    val x110 = 1.1.em
    val x115 = 1.15.em
    val x120 = 1.2.em
    val x125 = 1.25.em
    val x130 = 1.3.em
    val x135 = 1.35.em
    val x140 = 1.4.em
    val x145 = 1.45.em
    val x150 = 1.5.em
    val x155 = 1.55.em
    val x160 = 1.6.em
    val x165 = 1.65.em
}
