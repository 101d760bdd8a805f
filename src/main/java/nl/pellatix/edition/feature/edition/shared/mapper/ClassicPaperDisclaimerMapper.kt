/*
 * Picks the accessibility disclaimer string to announce for a classic paper, based on its type.
 */
package nl.pellatix.edition.feature.edition.shared.mapper

import nl.pellatix.edition.domaindata.edition.domain.model.ClassicPaperType
import nl.pellatix.edition.feature.edition.R
import nl.pellatix.edition.viewdata.ResourceString
import nl.pellatix.edition.viewdata.ViewDataString

class ClassicPaperDisclaimerMapper {

    /**
     * Both strings are created once per mapper instance, and each call returns the same objects.
     */
    private val newsPaperDisclaimer =
        ResourceString(R.string.PaperLandingPage_accessibility_newspaper_disclaimerAnnouncement)

    private val magazineDisclaimer =
        ResourceString(R.string.PaperLandingPage_accessibility_magazine_disclaimerAnnouncement)

    operator fun invoke(
        classicPaperDisclaimerType: ClassicPaperType?,
    ): ViewDataString = when (classicPaperDisclaimerType) {
        // A missing type falls back to the newspaper disclaimer. The when has no else branch, so a
        // new ClassicPaperType value needs a branch here to compile.
        ClassicPaperType.News, null -> newsPaperDisclaimer
        ClassicPaperType.Magazine -> magazineDisclaimer
    }

}
