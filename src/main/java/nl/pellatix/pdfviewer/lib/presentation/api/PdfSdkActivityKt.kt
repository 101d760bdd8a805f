/*
 * Inclusive range check: value within [before, before + width].
 */
@file:JvmName("PdfSdkActivityKt")

package nl.pellatix.pdfviewer.lib.presentation.api

fun Float.between(before: Float, width: Float): Boolean {
    return (this in before..(before + width))
}
