/*
 * Checks that coroutines started through the launch extension on a ViewModel end when the
 * ViewModel is cleared.
 */
package androidx.lifecycle

import kotlinx.coroutines.awaitCancellation
import nl.pellatix.edition.foundation.coroutines.launch
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ViewModelJobsTest {

    class Model : ViewModel()

    @Test
    fun clearingAViewModelCancelsTheWorkItLaunched() {
        /**
         * The model is created through a store so that clearing the store clears the model.
         */
        val store = ViewModelStore()
        val model = ViewModelProvider(store, ViewModelProvider.NewInstanceFactory())[Model::class.java]
        /**
         * awaitCancellation suspends until the job is cancelled, so both jobs stay active until
         * something cancels them.
         */
        val first = model.launch { awaitCancellation() }
        val second = model.launch { awaitCancellation() }
        assertTrue(first.isActive && second.isActive)

        store.clear()
        assertTrue(first.isCancelled && second.isCancelled)
    }
}
