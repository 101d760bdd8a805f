/*
 * Contract for digital paper tracking: the paper load, teaser clicks with extra string data, and
 * screen views.
 */
package nl.pellatix.edition.feature.edition.tracking

import nl.pellatix.edition.feature.edition.digitalpaper.model.DigitalPaperViewData

interface EditionDigitalPaperTrackingDelegate {

    fun onDigitalPaperLoaded(digitalPaper: DigitalPaperViewData)
    fun onTeaserClick(trackingData: Map<String, String>)
    fun trackScreenView()

}
