/*
 * Builds the onboarding dialog repository over a named shared preferences file. It checks which
 * pages the item use case returns for each feature, before and after the feature is marked as
 * shown. Both use cases share one repository, so the shown flag written by the mark use case is
 * what the next getItems call reads.
 */
package nl.pellatix.edition.domaindata.onboarding

import android.content.Context
import nl.pellatix.edition.domaindata.onboarding.dialog.data.converters.OnboardingDialogItemDtoMapper
import nl.pellatix.edition.domaindata.onboarding.dialog.data.datasource.local.OnboardingDialogLocalSourceImpl
import nl.pellatix.edition.domaindata.onboarding.dialog.data.repository.OnboardingDialogRepositoryImpl
import nl.pellatix.edition.domaindata.onboarding.dialog.domain.model.OnboardingDialogFeatureType
import nl.pellatix.edition.domaindata.onboarding.dialog.domain.model.OnboardingDialogItemType
import nl.pellatix.edition.domaindata.onboarding.dialog.domain.usecase.GetOnboardingDialogItemsUseCase
import nl.pellatix.edition.domaindata.onboarding.dialog.domain.usecase.MarkOnboardingFeatureAsShownUseCase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class OnboardingDialogTest {

    @Test
    fun editionOnboardingShowsFivePagesUntilMarkedShown() {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("onboarding", Context.MODE_PRIVATE)
        // The local source keeps the shown state in these preferences, and the mapper turns stored
        // items into the domain items.
        val repository = OnboardingDialogRepositoryImpl(OnboardingDialogLocalSourceImpl(prefs), OnboardingDialogItemDtoMapper())
        val getItems = GetOnboardingDialogItemsUseCase(repository)

        // The Edition feature's five pages come back in a fixed order.
        val items = getItems(OnboardingDialogFeatureType.Edition)
        assertEquals(
            listOf(
                OnboardingDialogItemType.Toggle,
                OnboardingDialogItemType.PinchToOverview,
                OnboardingDialogItemType.ArticlePager,
                OnboardingDialogItemType.ArticleTap,
                OnboardingDialogItemType.SwipeToQuickNavigation,
            ),
            items.map { it.type }
        )
        // The fourth item's tracking screen title names its page number and topic.
        assertEquals("Page 4: article tap", items[3].trackingInfo?.screenTitle)
        // The Undefined feature has no pages.
        assertEquals(emptyList<Any>(), getItems(OnboardingDialogFeatureType.Undefined))

        MarkOnboardingFeatureAsShownUseCase(repository)(OnboardingDialogFeatureType.Edition)
        // Once marked as shown, Edition returns an empty list instead of its pages.
        assertEquals(emptyList<Any>(), getItems(OnboardingDialogFeatureType.Edition))
    }
}
