/*
 * Derives an image's aspect ratio and a URL slug from a title.
 */
@file:JvmName("ClassicPaperAkamaiImageViewDataMapperKt")

package nl.pellatix.edition.feature.edition.shared.mapper

import nl.pellatix.edition.domaindata.edition.domain.model.ClassicPaperAkamaiImage

fun ClassicPaperAkamaiImage.toImageAspectRatio(): Float {
    // Float division, so 800 by 1000 gives 0.8, and a zero height gives Infinity or NaN instead of
    // throwing.
    return originalWidth.toFloat() / originalHeight
}

fun String.toSeoSlug(): String {
    return lowercase().replace(" ", "_")
}
