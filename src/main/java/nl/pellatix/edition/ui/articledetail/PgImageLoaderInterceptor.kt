package nl.pellatix.edition.ui.articledetail

import android.net.Uri

/**
 * This interface allows the host application to interfere on the loading of an image.
 */
interface PgImageLoaderInterceptor {
    /**
     * Allows to customise which local file to load, based on the provided remote uri.
     *
     * @param remoteUri remote Uri to the image.
     * @param localBaseFolder path where the reader chose to save the images locally
     * @return local file Uri to be used instead.
     */
    fun getLocalImage(
        remoteUri: Uri?,
        localBaseFolder: String?,
        storagePath: String?,
    ): Uri?
}
