/*
 * Letter spacing steps in em, so spacing scales with the font size. x100 is zero; lower names
 * widen up to 0.18.em at x30, and higher names tighten down to -0.18.em at x170.
 */
package nl.pellatix.edition.ui.components.system

import androidx.compose.ui.unit.em

/**
 * All the letter spacing sizes used in this app
 */
object LetterSpacing {
    val x30 = 0.18.em
    val x40 = 0.09.em
    val x50 = 0.06.em
    val x60 = 0.03.em
    val x70 = 0.015.em
    val x75 = 0.01.em
    val x80 = 0.005.em
    val x90 = 0.0025.em
    val x100 = 0.em
    val x110 = -0.0025.em
    val x120 = -0.005.em
    val x130 = -0.015.em
    val x140 = -0.03.em
    val x150 = -0.06.em
    val x160 = -0.09.em
    val x170 = -0.18.em
}
