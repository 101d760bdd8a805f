/*
 * Fixed scale of font sizes in sp. Names grow with size, from x50 at 8.sp to x1300 at 72.sp, but
 * the number in a name is not the size and the steps are uneven; for example, x150 is 17.sp.
 */
package nl.pellatix.edition.ui.components.system

import androidx.compose.ui.unit.sp

/**
 * All the font sizes used in this app
 */
object FontSize {
    val x50 = 8.sp
    val x60 = 9.sp
    val x70 = 10.sp
    val x75 = 11.sp
    val x80 = 12.sp
    val x85 = 13.sp
    val x90 = 14.sp
    val x100 = 16.sp
    val x150 = 17.sp
    val x200 = 18.sp
    val x250 = 19.sp
    val x300 = 20.sp
    val x400 = 22.sp
    val x450 = 24.sp
    val x500 = 26.sp
    val x600 = 29.sp
    val x700 = 32.sp
    val x800 = 36.sp
    val x900 = 42.sp
    val x1000 = 46.sp
    val x1050 = 48.sp
    val x1100 = 52.sp
    val x1150 = 56.sp
    val x1200 = 60.sp
    val x1250 = 68.sp
    val x1300 = 72.sp
}
