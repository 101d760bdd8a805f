/*
 * Builds the intro onboarding page's body text and sends analytics when the page opens and closes.
 * The constructor chooses one of two string resources by app feature and turns it into a Spanned
 * once; the edition text first has its markers turned into HTML tags. Data-binding observability
 * is delegated to a BaseObservable. The analytics hooks run only once the instance is added as an
 * observer to a lifecycle.
 */
package nl.pellatix.edition.ui.onboarding

import android.content.res.Resources
import android.os.Build
import android.text.Html
import android.text.Spanned
import androidx.databinding.BaseObservable
import androidx.databinding.Observable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import be.pellatix.android.news.mobilepa.R
import nl.pellatix.edition.AppFeature
import nl.pellatix.edition.domain.analytics.AnalyticsDispatcher
import nl.pellatix.edition.domain.analytics.events.newOnboardingPageCompleteEvent
import nl.pellatix.edition.domain.analytics.events.newOnboardingPageShownEvent

class IntroViewModel(resources: Resources,
                     appFeature: AppFeature,
                     private val analyticsDispatcher: AnalyticsDispatcher,
                     baseObservable: BaseObservable = BaseObservable()) :
        ViewModel(), Observable by baseObservable, LifecycleObserver {

    /**
     * Computed once in init and never changed, so it reflects the resources and feature given at
     * construction.
     */
    val bodyText: Spanned

    init {
        bodyText = if (appFeature == AppFeature.Live) {
            getSpanFromHtml(resources.getString(R.string.Onboarding_live_intro_subline))
        } else {
            getSpanFromHtml(getFormattedEditionText(resources.getString(R.string.Onboarding_edition_intro_subline)))
        }
    }

    /**
     * Sends the shown event when the observed lifecycle reaches ON_CREATE, and the complete event
     * at ON_DESTROY.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreated() = analyticsDispatcher.newOnboardingPageShownEvent(PAGE_NAME)

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroyed() = analyticsDispatcher.newOnboardingPageCompleteEvent(PAGE_NAME)

    private fun getFormattedEditionText(base: String): String {
        // HTML parsing treats a raw newline as whitespace, so line breaks become explicit br tags
        // first.
        var formattedText = base.replace("\n", "<br />")
        var isStartTag = true
        // Replace the '**'s in the template with <strong>'s, in the order they appear.
        while (formattedText.contains("**")) {
            // Markers are swapped one at a time, alternately as opening and closing tags, so "a
            // **b** c" becomes "a <strong>b</strong> c". An odd number of markers leaves the last
            // tag open.
            formattedText = formattedText.replaceFirst("**", if (isStartTag) "<strong>" else "</strong>")
            isStartTag = !isStartTag
        }
        return formattedText
    }

    private fun getSpanFromHtml(text: String): Spanned {
        // API 24 and newer get the paragraph line-break flag; older levels use the
        // one-argument form.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(text, Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(text)
        }
    }

    companion object {
        private const val PAGE_NAME = "intro"
    }
}
