/*
 * Presents a pay wall for a resolve response in one of two ways: by putting a fragment into a
 * container view, or by starting a full-screen activity. Both pass the response's raw text along
 * unparsed. The base class declares no showPayWall, and the companion factories return the base
 * type, so a caller must check which subclass it holds before showing.
 */
package nl.pellatix.edition.ui.marketingposition

import android.content.Context
import android.content.Intent

import androidx.fragment.app.FragmentManager

import com.pellatix.temptationsdk.data.model.ResolveResponse

import nl.pellatix.edition.ui.paywall.FullScreenPayWallActivity
import nl.pellatix.edition.ui.paywall.MarketingPositionFragmentBuilder

sealed class PayWallBehavior {

    /**
     * containerId must be a view in the layout that the given fragmentManager hosts.
     */
    internal class EmbeddedPayWall(private val containerId: Int) : PayWallBehavior() {
        fun showPayWall(
                fragmentManager: FragmentManager,
                isEditionScope: Boolean,
                response: ResolveResponse
        ) {
            // The raw resolve answer goes to the fragment unparsed, with isEditionScope.
            val fragment = MarketingPositionFragmentBuilder.createPayWallInstance(
                    templatesResponseRaw = response.rawResponse,
                    isEditionScope = isEditionScope
            )

            // replace removes any fragment already in the container, so repeated calls leave one
            // pay wall; commit is asynchronous, so the fragment is not yet attached when this
            // returns.
            fragmentManager.beginTransaction()
                    .replace(containerId, fragment)
                    .commit()
        }
    }

    class ExternalActivity(
            private val context: Context,
            private val resultIntent: Intent?,
            private val startActivity: ((Intent) -> Unit)
    ) : PayWallBehavior() {
        /**
         * The activity is launched through the caller's callback, which decides how it is started;
         * resultIntent is passed on even when null.
         */
        fun showPayWall(response: ResolveResponse) {
            val intent = FullScreenPayWallActivity.createArticleIntent(context, resultIntent, response.rawResponse)
            startActivity.invoke(intent)
        }
    }

    companion object {
        fun ofEmbeddedViewId(fullScreenContainerId: Int): PayWallBehavior {
            return EmbeddedPayWall(fullScreenContainerId)
        }

        fun ofExternalActivity(context: Context, resultIntent: Intent?, startActivity: ((Intent) -> Unit)): PayWallBehavior {
            return ExternalActivity(context, resultIntent, startActivity)
        }
    }
}
