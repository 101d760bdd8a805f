/*
 * Builds the DeeplinkDestinationConverter from the matcher, which tells a URI's kind, the
 * extractor, which reads its Deeplink, and the login check. The binding is unscoped, so each
 * injection gets a new converter.
 */
package nl.pellatix.edition.component.navigation

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import nl.pellatix.edition.identity.domain.usecase.IsLoggedInUseCase
import nl.pellatix.edition.navigation.DeeplinkDestinationConverter

@Module
@InstallIn(SingletonComponent::class)
object DeeplinkModule {

    @Provides
    fun provideDeeplinkDestinationConverter(
        deeplinkMatcher: DeeplinkMatcher,
        deeplinkUrlExtractor: DeeplinkUrlExtractor,
        isLoggedInUseCase: IsLoggedInUseCase,
    ): DeeplinkDestinationConverter =
        DeeplinkDestinationConverterImpl(deeplinkMatcher, deeplinkUrlExtractor, isLoggedInUseCase)
}
