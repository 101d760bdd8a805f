/*
 * Turns the shared PapersViewState into the archive screen state, pairing each error or content
 * result with the same brand-styled header. Live papers become a deduplicated list of archive
 * rows, and the row of the currently open paper is flagged as selected. Errors and local papers
 * both become an Error state. The brand given to the constructor fixes all text styles, and every
 * colour is a light and dark pair of neutral palette tokens.
 */
package nl.pellatix.edition.feature.edition.archive.mapper

import nl.pellatix.common.DpgBrand
import nl.pellatix.domain.base.GeneralDomainError
import nl.pellatix.edition.feature.edition.R
import nl.pellatix.edition.feature.edition.archive.ArchiveScreenViewState
import nl.pellatix.edition.feature.edition.archive.model.ArchiveHeaderViewData
import nl.pellatix.edition.feature.edition.archive.model.ArchiveItemViewData
import nl.pellatix.edition.feature.edition.shared.PapersViewState
import nl.pellatix.edition.feature.edition.shared.model.PaperViewData
import nl.pellatix.edition.feature.edition.shared.model.paperId
import nl.pellatix.edition.ui.components.error.ErrorViewData
import nl.pellatix.edition.ui.components.system.StyleableViewDataString
import nl.pellatix.edition.ui.components.system.colors.AppDarkColors
import nl.pellatix.edition.ui.components.system.colors.AppLightColors
import nl.pellatix.edition.viewdata.RawColor
import nl.pellatix.edition.viewdata.RawString
import nl.pellatix.edition.viewdata.ResourceString

class ArchiveViewStateMapper(private val brand: DpgBrand) {

    operator fun invoke(archiveListState: PapersViewState): ArchiveScreenViewState {
        // EmptyArchiveArchiveScreenView is never produced by this mapper. LocalPapers is not
        // listed and maps to the generic error content, the same as any error other than
        // UpdateRequired.
        return when (archiveListState) {
            is PapersViewState.Loading -> {
                ArchiveScreenViewState.Loading
            }

            is PapersViewState.Error -> {
                // Only GeneralDomainError.UpdateRequired selects the update-required error
                // content; any other error gets the generic one.
                val errorViewData: ErrorViewData = if (archiveListState.error == GeneralDomainError.UpdateRequired) {
                    PapersViewState.errorViewDataWithRequiredUpdate
                } else {
                    PapersViewState.errorViewData
                }
                ArchiveScreenViewState.Error(
                    headerViewData = getEditionArchiveHeaderViewData(),
                    errorViewData = errorViewData,
                )
            }

            is PapersViewState.Content.LivePapers -> {
                // The classic paper id is preferred as the open paper, and the digital id is the
                // fallback when it is null. The result is compared against each row's paperId() to
                // mark the selected row.
                val defaultPaperId = archiveListState.paperViewData.classicPaperId
                    ?: archiveListState.paperViewData.digitalPaperId
                ArchiveScreenViewState.LiveContent(
                    headerViewData = getEditionArchiveHeaderViewData(),
                    archiveItems = getEditionArchiveItemsViewData(
                        archiveListState.liveContentPaperViewData,
                        defaultPaperId
                    ),
                )
            }

            is PapersViewState.Content.LocalPapers -> ArchiveScreenViewState.Error(
                headerViewData = getEditionArchiveHeaderViewData(),
                errorViewData = PapersViewState.errorViewData,
            )
        }
    }

    /**
     * Builds the rows in input order. Every row shares the same colours, styles and "opened" label
     * resource, and rows differ only in id, title text and selection flag.
     */
    fun getEditionArchiveItemsViewData(
        liveContentPapers: List<PaperViewData.LiveContent>,
        currentOpenPaperId: String,
    ): List<ArchiveItemViewData> {
        // Keep only the first paper for each digital paper id
        val set = hashSetOf<String>()
        // HashSet.add returns false for an id already seen, so the predicate drops later
        // duplicates while keeping order. For example, digital ids A, B, A, C yield rows for the
        // first A, then B and C.
        val editions = liveContentPapers.filterTo(mutableListOf()) {
            set.add(it.digitalPaperId)
        }
        return editions.map { editionItem ->
            ArchiveItemViewData(
                id = editionItem.paperId(),
                title = StyleableViewDataString(
                    text = RawString(editionItem.title.text),
                    style = brand.getArchiveItemTitleStyle(),
                ),
                subtitleStyle = brand.getArchiveItemSubTitleStyle(),
                titleColor = RawColor(
                    AppLightColors.neutral_1000,
                    AppDarkColors.neutral_1000
                ),
                subtitleColor = RawColor(
                    AppLightColors.neutral_800,
                    AppDarkColors.neutral_800
                ),
                dividerColor = RawColor(
                    AppLightColors.neutral_300,
                    AppDarkColors.neutral_300
                ),
                isEditionSelected = editionItem.paperId() == currentOpenPaperId,
                editionSelectedText = ResourceString(R.string.Archive_list_opened),
            )
        }
    }

    /**
     * Builds the header shared by the Error and LiveContent states: the brand's centred
     * description in neutral_1000 text on a neutral_400 background, each colour given as a light
     * and dark pair.
     */
    fun getEditionArchiveHeaderViewData(): ArchiveHeaderViewData {
        return ArchiveHeaderViewData(
            text = brand.getArchiveHeader(),
            textColor = RawColor(
                AppLightColors.neutral_1000,
                AppDarkColors.neutral_1000
            ),
            backgroundColor = RawColor(
                AppLightColors.neutral_400,
                AppDarkColors.neutral_400
            )
        )
    }
}
