package nl.pellatix.edition.domaindata.edition

import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import nl.pellatix.common.DpgBrand
import nl.pellatix.config.core.data.provider.ConfigManager
import nl.pellatix.edition.cloud.messaging.domain.repository.PushTokenRepository
import nl.pellatix.edition.domaindata.edition.di.EditionDataModule
import nl.pellatix.edition.push.data.PushCategoryRepository
import nl.pellatix.edition.push.di.PushModule
import nl.pellatix.edition.push.domain.usecase.GetPushSectionsUseCase
import nl.pellatix.network.di.NetworkModule
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The digital paper's push banner: shown while the edition's push category is offered by the push backend (a local
 * server), not subscribed to and not closed by the user.
 */
@RunWith(RobolectricTestRunner::class)
class EditionPushBannerTest {

    private val context = RuntimeEnvironment.getApplication()
    private val server = MockWebServer().apply { start(java.net.InetAddress.getByName("127.0.0.1"), 0) }

    @After
    fun tearDown() = server.shutdown()

    private fun categories(vararg ids: String) = server.enqueue(
        MockResponse().setBody("""[{"id":"news","categories":[${ids.joinToString { """{"id":"$it","title":"$it"}""" }}]}]"""),
    )

    private fun pushCategories(): PushCategoryRepository = NetworkModule().let { network ->
        val hosts = network.provideApiHostRepo(context).apply { appBaseHost = server.url("/app/").toString() }
        val api = PushModule.providePushCategoriesApi(
            network.provideRetrofitBuilder(context, DpgBrand.Volkskrant),
            network.provideAppBaseUrl(network.provideApiHostResolver(context, hosts)),
        )
        PushCategoryRepository(context, api, object : PushTokenRepository {
            override val pushToken: String? = null
            override suspend fun resetTokenMapping() = Unit
        })
    }

    private val configManager = FirebaseApp.initializeApp(context).let {
        object : ConfigManager(FirebaseRemoteConfig.getInstance()) {
            override fun getString(key: String) = if (key == "eom_push_category_ids") "EditionInfoMobile, EditionExtra" else ""
        }
    }

    @Test
    fun bannerShowsUntilTheCategoryIsSubscribedOrTheBannerClosed() = runBlocking {
        val pushCategories = pushCategories()
        val repository = EditionDataModule().provideEditionPushBannerRepository(GetPushSectionsUseCase(pushCategories), configManager)
        categories("Breaking")
        pushCategories.fetch()
        assertEquals(false, repository.shouldShowPushBanner().first())

        categories("Breaking", "EditionInfoMobile")
        pushCategories.fetch()
        assertEquals(true, repository.shouldShowPushBanner().first())

        pushCategories.setCategoriesEnabled(listOf("EditionInfoMobile"), true)
        assertEquals(false, repository.shouldShowPushBanner().first())
        pushCategories.setCategoriesEnabled(listOf("EditionInfoMobile"), false)
        assertEquals(true, repository.shouldShowPushBanner().first())

        repository.markDismissedByUser()
        assertEquals(false, repository.shouldShowPushBanner().first())
    }
}
