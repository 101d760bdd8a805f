/*
 * Builds the article screen's React package with a real React context and checks which text view
 * manager it registers.
 */
package nl.pellatix.edition.ui.articledetail.reactpackage

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.views.text.ReactTextViewManager
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ArticleDetailReactPackageTest {

    @Test
    fun `the article screen's text views are the ones whose nodes strip soft hyphens`() {
        val managers = ArticleDetailReactPackage().createViewManagers(ReactApplicationContext(RuntimeEnvironment.getApplication()))
        // single() fails if the package registers no text view manager or more than one, so
        // exactly one is required.
        val textManager = managers.filterIsInstance<ReactTextViewManager>().single()
        assertTrue(textManager is SdkTextViewManager)
    }
}
