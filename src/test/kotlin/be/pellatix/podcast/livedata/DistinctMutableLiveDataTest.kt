/*
 * Checks that DistinctMutableLiveData keeps the last post even when it equals the value set before
 * an earlier, still pending post: after "a", posting "b" then "a" must leave "a" once the looper
 * idles.
 */
package be.pellatix.podcast.livedata

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DistinctMutableLiveDataTest {

    @Test
    fun theLastPostWinsEvenWhenItEqualsTheValueBeforeAPendingPost() {
        val data = DistinctMutableLiveData<String>().apply { value = "a" }
        data.postValue("b")
        data.postValue("a")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("a", data.value)
    }
}
