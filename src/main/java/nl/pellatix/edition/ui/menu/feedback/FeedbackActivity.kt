/*
 * Shows the feedback form screen in Compose, themed by the injected brand and the current window
 * width class. The companion launcher stores the form id, toolbar content and an optional
 * animation in intent extras, then starts the activity. The sliding animation is read back from
 * those extras and defaults to Horizontal. It is applied again on finish, so closing mirrors
 * opening.
 */
package nl.pellatix.edition.ui.menu.feedback

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.ui.components.screensize.rememberWindowSizeClass
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.menu.ActivityAnimation

@AndroidEntryPoint(AppCompatActivity::class)
class FeedbackActivity : Hilt_FeedbackActivity() {
    @Inject
    lateinit var brand: DpgBrand

    /**
     * Lazy, so the extras are read only when finish first needs the close transition.
     */
    private val slidingAnimation: ActivityAnimation by lazy {
        intent.extras.getSlidingAnimation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            val windowSizeClass = rememberWindowSizeClass()
            AppTheme(
                brand = brand,
                windowWidthSizeClass = windowSizeClass.widthSizeClass,
            ) {
                FeedbackActivityScreen(
                    fragmentManager = supportFragmentManager,
                    onBackClick = {
                        finish()
                    },
                )
            }
        }
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish so the close enter and exit animations replace the default
        // activity transition.
        overridePendingTransition(slidingAnimation.closeEnter, slidingAnimation.closeExit)
    }

    companion object {
        fun openFeedbackForm(
            activity: Activity,
            toolbarContent: FeedbackToolbarContent,
            formId: String,
            animation: ActivityAnimation? = ActivityAnimation.Horizontal
        ) {
            val intent = Intent(activity, FeedbackActivity::class.java)
            intent.putExtra("form id", formId)
            intent.putExtra("toolbar_content", toolbarContent)
            intent.putExtra("sliding_animation", animation)
            activity.startActivity(intent)
            // A null animation skips the open override, and on close the absent value falls back
            // to Horizontal.
            animation?.let {
                activity.overridePendingTransition(it.openEnter, it.openExit)
            }
        }
    }
}

private fun Bundle?.getSlidingAnimation(): ActivityAnimation {
    // A null bundle or a missing key both yield Horizontal.
    return this?.getParcelable("sliding_animation")
        ?: ActivityAnimation.Horizontal
}
