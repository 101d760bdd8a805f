package nl.pellatix.edition.domain.data.classic.paper.data.repository

import android.net.Uri
import javax.inject.Inject
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import nl.pellatix.domain.base.LocalDomainError
import nl.pellatix.domain.base.ResultOf
import nl.pellatix.domain.base.error
import nl.pellatix.domain.base.success
import nl.pellatix.edition.domain.data.classic.paper.data.converters.ClassicPaperDtoMapper
import nl.pellatix.edition.domain.data.classic.paper.data.datasource.ClassicPaperDataSource
import nl.pellatix.edition.domain.data.classic.paper.data.datasource.remote.dto.ClassicPaperPublicationDataDto
import nl.pellatix.edition.domain.data.classic.paper.domain.model.ClassicPaper
import nl.pellatix.edition.domain.data.classic.paper.domain.model.ClassicPaperPublicationData
import nl.pellatix.edition.domain.data.classic.paper.domain.repository.ClassicPaperRepository

internal class ClassicPaperRepositoryImpl @Inject constructor(
    private val classicPaperDataSource: ClassicPaperDataSource,
    private val classicPaperDtoMapper: ClassicPaperDtoMapper,
) : ClassicPaperRepository {

    /**
     * Unknown keys are ignored so extra fields in the payload do not fail decoding, and lenient
     * mode accepts loosely formatted JSON such as unquoted strings.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
    }

    /**
     * Parses the JSON data string from the data source and maps it to the
     * [ClassicPaperPublicationData] domain model.
     *
     * @param newspaperId The ID of the newspaper edition.
     * @return A [ResultOf] from the data source, containing a 
     * [ClassicPaperPublicationData] domain model on success or a specific error 
     * on failure.
     */
    override suspend fun getPublicationData(newspaperId: String) =
        when (val jsonString = classicPaperDataSource.getPublicationJsonString(newspaperId)) {
            is ResultOf.Error -> error(jsonString.error)
            is ResultOf.Success -> try {
                // Only SerializationException is turned into a SerializationError; other exception
                // types thrown while decoding or mapping reach the caller.
                val dto = json.decodeFromString<ClassicPaperPublicationDataDto>(jsonString.value)
                success(classicPaperDtoMapper(dto))
            } catch (e: SerializationException) {
                error(LocalDomainError.SerializationError(caughtException = e))
            }
        }

    /**
     * Retrieves the URI for the newspaper's PDF file from the data source.
     *
     * @param newspaperId The ID of the newspaper edition.
     * @return The Result from the data source, containing the [Uri] on success or an error on failure.
     */
    override suspend fun getPdfUri(newspaperId: String) =
        classicPaperDataSource.getPdfUrl(newspaperId)

    /**
     * Retrieves all data for the ClassicPaper screen. It fetches the publication data first.
     * If that succeeds, it then fetches the thumbnail URI and combines the results into a
     * `ClassicPaper` object.
     *
     * @param newspaperId The ID of the newspaper edition.
     * @return A [ResultOf] from the data source, containing a 
     * [ClassicPaper] domain model on success or a specific error on failure.
     */
    override suspend fun getClassicPaper(newspaperId: String) =
        when (val publicationData = getPublicationData(newspaperId)) {
            is ResultOf.Error -> error(publicationData.error)
            is ResultOf.Success -> {
                // Only publicationDate from the publication data ends up in the ClassicPaper.
                val publicationDataValue = publicationData.value
                // The image URL is requested only after the publication data succeeded, and any
                // failure returns that error, so a ClassicPaper is never built from partial data.
                when (val uriResult = this.classicPaperDataSource.getImageUrl(newspaperId)) {
                    is ResultOf.Error -> error(uriResult.error)
                    is ResultOf.Success -> {
                        val uri = uriResult.value
                        success(
                            ClassicPaper(
                                id = newspaperId,
                                date = publicationDataValue.publicationDate,
                                coverUri = uri,
                            ),
                        )
                    }
                }
            }
        }

    /**
     * Updates the page index of the last opened PDF.
     *
     * @param pageIndex The page index to store.
     * @param currentPdfId The id of the pdf for which to store the page index.
     */
    override suspend fun updateLastOpenedPdf(pageIndex: Int, currentPdfId: String) {
        // How the page index and id are kept is left to the data source; the other last-opened
        // checks compare against what this stores.
        classicPaperDataSource.updateLastOpenedPdf(pageIndex, currentPdfId)
    }

    /**
     * Checks if the given PDF ID is different from the one stored in the repository.
     *
     * @param currentPdfId The new PDF ID to compare.
     * @return `true` if the stored PDF ID has changed, `false` otherwise.
     */
    override suspend fun didLastOpenedPdfIdChange(currentPdfId: String) =
        classicPaperDataSource.didLastOpenedPdfIdChange(currentPdfId)

    /**
     * Checks if the given page index is the first page of the last opened PDF.
     *
     * @param pageIndex The index of the page to check.
     * @return `true` if the page index is the first page of the last opened PDF, `false` otherwise.
     */
    override suspend fun isFirstPageOfLastOpenedPdf(pageIndex: Int) 
        = classicPaperDataSource.isLastOpenedPdfFirstPage(pageIndex)
}
