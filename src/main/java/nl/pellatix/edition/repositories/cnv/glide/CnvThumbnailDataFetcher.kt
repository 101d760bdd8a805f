/*
 * Glide data fetcher that turns a URL into a Bitmap by downloading the PDF through
 * CnvPageRepository and rendering a thumbnail from that file, and reports a failure to Glide when
 * rendering returns null.
 */
package nl.pellatix.edition.repositories.cnv.glide

import android.graphics.Bitmap
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import nl.pellatix.edition.repositories.cnv.CnvPageRepository

class CnvThumbnailDataFetcher(private val cnvPageRepository: CnvPageRepository, private val url: String) :
    DataFetcher<Bitmap> {
    override fun cleanup() = Unit

    override fun getDataClass(): Class<Bitmap> = Bitmap::class.java

    override fun getDataSource(): DataSource = DataSource.REMOTE

    /**
     * Does nothing, so a load that has started runs until it ends.
     */
    override fun cancel() = Unit

    /**
     * The download and the render run one after the other on the calling thread, because rendering
     * needs the downloaded file.
     */
    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in Bitmap>) {
        val file = cnvPageRepository.downloadPdf(url)
        val thumbnail = cnvPageRepository.renderThumbnail(file)
        if (thumbnail == null){
            callback.onLoadFailed(IllegalStateException("Could not render thumbnail"))
        } else {
            callback.onDataReady(thumbnail)
        }
    }

}
