/*
 * Checks the image url builder: which base url each source uses, the path layout for each image
 * type, and rounding widths up to a fixed set.
 */
package nl.pellatix.edition.ui.components.image

import org.junit.Assert.assertEquals
import org.junit.Test

class AkamaiUrlProviderTest {

    private val provider = AkamaiUrlProvider("https://img.test/a", "https://img.test/p")

    @Test
    fun urlsUseTheSourceDomainAndAStandardWidth() {
        assertEquals(
            "https://img.test/a/id1/width/750/slug",
            provider.getAkamaiUrl(AkamaiImageType.ResizeWidth("id1", 700, "slug"), AkamaiImageSource.Article),
        )
        assertEquals(
            "https://img.test/p/id2/crop-and-resize-width/10/20/3000/2000/resize-width/640/slug",
            provider.getAkamaiUrl(
                AkamaiImageType.CropAndResizeWidth("id2", 3000, 2000, 10, 20, desiredWidth = 1, seoSlug = "slug"),
                AkamaiImageSource.ClassicPaper,
            ),
        )
    }

    @Test
    fun widthsRoundUpToTheSupportedOnes() {
        // 0 and 640 both map to 640, the smallest width.
        assertEquals(640, provider.getStandardWidth(0))
        assertEquals(640, provider.getStandardWidth(640))
        // 751 is just above 750, so it goes to the next width, 828.
        assertEquals(828, provider.getStandardWidth(751))
        // 5000 is above every supported width and is capped at 2480.
        assertEquals(2480, provider.getStandardWidth(5000))
    }
}
