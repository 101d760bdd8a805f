/*
 * Downloads an edition archive from its item's URL through the Retrofit API. It picks one of two
 * download endpoints by a feature toggle that is read again on every call, so a change to the
 * toggle applies to the next download.
 */
package nl.pellatix.edition.repositories

import kotlin.coroutines.CoroutineContext

import nl.pellatix.edition.domain.editionviewer.Edition
import nl.pellatix.edition.domain.editionviewer.EditionArchiveItem
import nl.pellatix.edition.featuretoggle.isFeatureToggled
import nl.pellatix.edition.repositories.retrofit.runRetrofitCall

class TabletEditionRepositoryHttp(
    private val coco: CoroutineContext,
    private val api: DownloadEditionRetrofit
) : TabletEditionRepository {

    override suspend fun downloadArchive(editionArchiveItem: EditionArchiveItem): RepositoryResult<Edition> {
        val isNativeBalcony = isFeatureToggled("use-native_balcony_edition")

        return when (isNativeBalcony) {
            true -> RepositoryResult.runInRepositoryScope(coco) {
                // The !! makes a null call result throw inside the scoped block instead of
                // returning null.
                runRetrofitCall(api) { downloadFileNativeBalcony(editionArchiveItem.url) }!!
            }
            else -> RepositoryResult.runInRepositoryScope(coco) {
                runRetrofitCall(api) { downloadFile(editionArchiveItem.url) }!!
            }
        }
    }
}
