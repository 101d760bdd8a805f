/*
 * Hilt module that builds the app's [Router] from injected dependencies and provides it in the
 * singleton component.
 */
package nl.pellatix.edition.navigation

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import nl.pellatix.domain.myenvironment.MyEnvironmentRepository
import nl.pellatix.edition.component.web.WebContentIntegration
import nl.pellatix.edition.identity.domain.usecase.GetUserIdUseCase
import nl.pellatix.edition.review.InAppReviewRequester
import nl.pellatix.edition.temptation.domain.repository.PayWallRepository
import nl.pellatix.network.httpnetwork.ApiHostResolver

@Module
@InstallIn(SingletonComponent::class)
object RouterModule {

    @Provides
    fun provideRouter(
        apiHostResolver: ApiHostResolver,
        deeplinkDestinationConverter: DeeplinkDestinationConverter,
        inAppReviewRequester: InAppReviewRequester,
        getUserIdUseCase: GetUserIdUseCase,
        myEnvironmentRepo: MyEnvironmentRepository,
        payWallRepository: PayWallRepository,
        webContentIntegration: WebContentIntegration,
    ): Router = RouterImpl(
        apiHostResolver,
        deeplinkDestinationConverter,
        inAppReviewRequester,
        getUserIdUseCase,
        myEnvironmentRepo,
        payWallRepository,
        webContentIntegration,
    )
}
