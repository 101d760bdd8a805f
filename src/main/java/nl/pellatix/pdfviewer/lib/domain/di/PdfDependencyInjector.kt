/*
 * Injector that does no injection and returns the given instance as it is.
 */
package nl.pellatix.pdfviewer.lib.domain.di

internal class PdfDependencyInjector : IPdfDependencyInjector {
    override fun <T : Any> inject(instance: T): T {
        // do nothing
        return instance
    }
}
