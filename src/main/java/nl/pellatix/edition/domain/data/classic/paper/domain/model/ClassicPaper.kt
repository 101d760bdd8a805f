package nl.pellatix.edition.domain.data.classic.paper.domain.model

import android.net.Uri

/**
 * A classic paper that is stored on the device: its id, publication date and cover image.
 */
data class ClassicPaper(
    val id: String,
    val date: String,
    val coverUri: Uri,
)
