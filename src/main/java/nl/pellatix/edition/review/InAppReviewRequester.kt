/*
 * Exposes the in-app review prompt through an interface that Hilt binds in SingletonComponent, so
 * callers inject InAppReviewRequester and receive InAppReviewRequesterImpl.
 */
package nl.pellatix.edition.review

import android.app.Activity
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Inject
import nl.pellatix.edition.ui.InAppReviewWrapper

/**
 * Asks Play for an in-app review over the given activity.
 */
interface InAppReviewRequester {
    fun request(activity: Activity)
}

class InAppReviewRequesterImpl @Inject constructor() : InAppReviewRequester {
    override fun request(activity: Activity) {
        // Builds a new wrapper on each request, over the activity's window decor view. The
        // completion lambda is empty, so nothing further happens here after the attempt.
        InAppReviewWrapper.newInstance(activity, activity.window.decorView).attemptShowInAppReviewDialog {}
    }
}

@Module
@InstallIn(SingletonComponent::class)
abstract class InAppReviewModule {
    @Binds
    abstract fun bindInAppReviewRequester(impl: InAppReviewRequesterImpl): InAppReviewRequester
}
