/*
 * Exercises ViewModelLiveData's handlers with a lifecycle owner that is resumed from the start, so
 * observers receive each value as it is set. The first test runs one successful load in a view
 * model's scope and then sets two failures directly. A timeout must reach the noConnection handler
 * with the no-internet text, and a failure of no other listed kind must reach the fallback. The
 * second test records the loading flag around one load.
 */
package nl.pellatix.edition.viewmodel

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModel
import be.pellatix.android.news.mobilepa.R
import nl.pellatix.edition.AndroidResourceProvider
import nl.pellatix.edition.repositories.RepositoryException
import nl.pellatix.edition.repositories.RepositoryResult
import nl.pellatix.edition.repositories.retrofit.NetworkApiException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ViewModelLiveDataTest {

    /** The error texts come through AndroidResourceProvider, which keeps the first test's resources otherwise. */
    @After
    fun forgetResources() = AndroidResourceProvider.clearInstance()

    private val owner = object : LifecycleOwner {
        // createUnsafe builds the registry without main-thread checks; setting RESUMED at once
        // makes observers active as soon as they are registered.
        override val lifecycle = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
    }

    @Test
    fun `a load publishes its result, and each kind of failure reaches its own handler with its message`() {
        val data = ViewModelLiveData<String>()
        val seen = mutableListOf<String>()
        data.onResult(owner) { seen += "result $it" }
        // Only noConnection and apiError are given; the trailing lambda takes every failure that
        // matches neither.
        data.onErrorCustom(owner, CustomErrorHandlers(
            noConnection = { seen += "no connection: ${it.getDefaultMessage(RuntimeEnvironment.getApplication())}" },
            apiError = { seen += "api error" },
        )) { seen += "other" }

        data.loadInViewModelScope(object : ViewModel() {}) { RepositoryResult.ofSuccess("page 1") }
        // The load runs on the main looper, so its result is delivered only after idling.
        shadowOf(Looper.getMainLooper()).idle()
        data.setResult(RepositoryResult.ofException(RepositoryException.of(NetworkApiException.TimeoutException(null))))
        // An IllegalStateException is neither a connection nor an API error, so it lands in the
        // "other" handler.
        data.setResult(RepositoryResult.ofException(RepositoryException.of(IllegalStateException())))

        val noInternet = RuntimeEnvironment.getApplication().getString(R.string.Loader_error_noInternet)
        assertEquals(listOf("result page 1", "no connection: $noInternet", "other"), seen)
        // After the load and both failures, the binding model's loading flag reads false.
        assertEquals(false, data.bindingModel.loading)
    }

    @Test
    fun `a loading handler sees each load begin and end`() {
        val data = ViewModelLiveData<String>()
        val seen = mutableListOf<Boolean>()
        data.onLoadingStateChanged(owner) { seen += it }

        data.loadInViewModelScope(object : ViewModel() {}) { RepositoryResult.ofSuccess("page 1") }
        shadowOf(Looper.getMainLooper()).idle()
        // Three values: false delivered on observing, true as the load begins and false as it
        // ends.
        assertEquals(listOf(false, true, false), seen)
    }
}
