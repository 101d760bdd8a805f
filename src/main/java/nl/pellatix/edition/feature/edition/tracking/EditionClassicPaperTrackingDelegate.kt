/*
 * Contract for classic paper tracking: the paper load and screen views.
 */
package nl.pellatix.edition.feature.edition.tracking

interface EditionClassicPaperTrackingDelegate {

    fun onClassicPaperLoaded()
    fun trackScreenView()

}
