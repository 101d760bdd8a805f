/*
 * Contract for passing an instance through and getting the same type back.
 */
package nl.pellatix.pdfviewer.lib.domain.di

interface IPdfDependencyInjector {
    fun <T : Any> inject(instance: T): T
}
