/*
 * Handles marketing positions: on-screen dismissal, choosing what to show from a loaded result,
 * and wrapping repository results with positions. MarketingPositionDelegate watches a
 * FragmentManager, and each MarketingPositionFragment it sees, already present or attached later,
 * gets a dismiss handler. The handler removes the fragment and then calls onDismiss. The
 * onMarketingResult extensions observe wrapped results, send paywalls to a PayWallBehavior and
 * popups or overlays to handleOtherCases, then pass the plain value on. The repository extensions
 * build those wrappers by loading positions, falling back to SoftFailure when loading fails, and
 * updateMarketingPositions reloads them when the current position type is listed.
 */
package nl.pellatix.edition.ui.marketingposition

import android.content.Context

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import nl.pellatix.edition.ui.paywall.MarketingPositionFragment
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import kotlin.reflect.KClass
import nl.pellatix.edition.repositories.MarketingPosition
import nl.pellatix.edition.repositories.MarketingPositionRepository
import nl.pellatix.edition.repositories.MarketingPositionsResponse
import nl.pellatix.edition.repositories.RepositoryResult
import nl.pellatix.edition.repositories.TemptationContentType
import nl.pellatix.edition.ui.paywall.MarketingPositionFragmentBuilder
import nl.pellatix.edition.viewmodel.ViewModelLiveData

class MarketingPositionDelegate(private val onDismiss: () -> Unit) {

    companion object {
        fun create(
            fragmentManager: FragmentManager,
            recursive: Boolean,
            onDismiss: () -> Unit = {}
        ): MarketingPositionDelegate {
            return MarketingPositionDelegate(onDismiss).apply {
                attachToFragmentManager(fragmentManager, recursive)
            }
        }
    }

    /**
     * Runs on every fragment attach in the watched manager, and in its nested managers when
     * registration is recursive.
     */
    private val callbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentAttached(
            fragmentManager: FragmentManager,
            childFragment: Fragment,
            context: Context
        ) {
            // With recursive registration fragmentManager is the outer one, so the fragment is
            // removed through the manager it was added to.
            if (childFragment is MarketingPositionFragment) {
                childFragment.parentFragmentManager.registerListeners(childFragment)
            }
        }
    }

    /**
     * The receiver is the manager that commits the removal; a fragment of any other type returns
     * without a handler.
     */
    private fun FragmentManager.registerListeners(childFragment: Fragment) {
        val marketingPositionFragment =
            (childFragment as? MarketingPositionFragment) ?: return
        marketingPositionFragment.setDismissHandler {
            // A fragment shown as a dialog is not removed through a transaction
            if (childFragment !is DialogFragment || !childFragment.showsDialog) {
                // commit is asynchronous, so onDismiss below runs before the removal has actually
                // taken place.
                beginTransaction().apply {
                    remove(childFragment)
                    commit()
                }
            }
            onDismiss()
        }
    }

    /**
     * The callbacks only see later attaches, so fragments already in this manager are wired up by
     * the loop; the loop covers direct children only, not nested managers.
     */
    private fun attachToFragmentManager(
        fragmentManager: FragmentManager,
        recursive: Boolean
    ) {
        fragmentManager.registerFragmentLifecycleCallbacks(
            callbacks,
            recursive
        )
        val fragments = fragmentManager.fragments
        for (fragment in fragments) {
            if (fragment is MarketingPositionFragment) {
                fragmentManager.registerListeners(fragment)
            }
        }
    }
}

/**
 * Observes with the given owner and, on each result, handles the marketing position first. The
 * handler still gets the value afterwards, even when a paywall was shown.
 */
fun <T> ViewModelLiveData<MarketingPositionWrapper<T>>.onMarketingResult(
    fragmentManager: FragmentManager,
    owner: LifecycleOwner,
    payWallBehavior: PayWallBehavior,
    isEditionScope: Boolean,
    handler: (T) -> Unit
) {
    onResult(owner) { marketingWrapper ->
        val position = marketingWrapper.toMarketingPosition()
        when (position) {
            is MarketingPosition.PayWall -> when (payWallBehavior) {
                is PayWallBehavior.EmbeddedPayWall -> payWallBehavior.showPayWall(
                    fragmentManager,
                    isEditionScope,
                    position.response
                )
                is PayWallBehavior.ExternalActivity -> payWallBehavior.showPayWall(position.response)
            }
            else -> handleOtherCases(position, marketingWrapper, fragmentManager, isEditionScope)
        }

        // A wrapper without a value skips the handler but has still had its position handled.
        val result = marketingWrapper.result
        if (result != null) {
            handler(result)
        }
    }
}

/**
 * True only when the last result maps to a paywall; no result yet gives false.
 */
fun <T> ViewModelLiveData<MarketingPositionWrapper<T>>.hasContentBlocker(): Boolean {
    return lastResult()?.toMarketingPosition() is MarketingPosition.PayWall
}

/**
 * This is the same flow as the owner-based variant, but the activity is the lifecycle owner and
 * its supportFragmentManager shows the fragments.
 */
fun <T> ViewModelLiveData<MarketingPositionWrapper<T>>.onMarketingResult(
    activity: AppCompatActivity,
    isEditionScope: Boolean,
    payWallBehavior: PayWallBehavior,
    handler: (T) -> Unit
) {
    onResult(activity) { marketingWrapper ->
        val position = marketingWrapper.toMarketingPosition()
        when (position) {
            is MarketingPosition.PayWall -> when (payWallBehavior) {
                is PayWallBehavior.EmbeddedPayWall -> payWallBehavior.showPayWall(
                    activity.supportFragmentManager,
                    isEditionScope,
                    position.response
                )
                is PayWallBehavior.ExternalActivity -> payWallBehavior.showPayWall(position.response)
            }
            else -> handleOtherCases(
                position,
                marketingWrapper,
                activity.supportFragmentManager,
                isEditionScope
            )
        }

        val result = marketingWrapper.result
        if (result != null) {
            handler(result)
        }
    }
}

/**
 * Popup and Overlay are each shown at most once per wrapper, and a popup is also skipped when a
 * fragment with its tag exists. Invalid and PayWall do nothing here; callers handle paywalls.
 */
fun <T> handleOtherCases(
    position: MarketingPosition,
    marketingPositionWrapper: MarketingPositionWrapper<T>,
    fragmentManager: FragmentManager,
    isEditionScope: Boolean
) {
    when (position) {
        is MarketingPosition.Popup -> {
            if (fragmentManager.findFragmentByTag("marketing_position_popup") == null
                && !marketingPositionWrapper.hasBeenShown()
            ) {
                // The wrapper is marked before showing, so the same wrapper delivered again, for
                // example to a new observer, does not show it twice.
                marketingPositionWrapper.markShown()
                MarketingPositionFragmentBuilder.createPopupInstance(
                    position.response.rawResponse,
                    isEditionScope
                ).show(fragmentManager, "marketing_position_popup")
            }
        }
        is MarketingPosition.Overlay -> {
            if (fragmentManager.findFragmentByTag("marketing_position_overlay") == null
                && !marketingPositionWrapper.hasBeenShown()
            ) {
                marketingPositionWrapper.markShown()
                MarketingPositionFragmentBuilder.createOverlayInstance(
                    position.response.rawResponse,
                    isEditionScope
                ).show(fragmentManager, null)
            }
        }
        is MarketingPosition.Invalid -> {}
        is MarketingPosition.PayWall -> {}
    }
}

/**
 * Wraps the value as SoftFailure without contacting the repository, so no position will be shown.
 */
fun <T> RepositoryResult<T>.wrapWithNoMarketingPositions(): RepositoryResult<MarketingPositionWrapper<T>> = mapResult {
    MarketingPositionWrapper.SoftFailure(it)
}

/**
 * Loads positions for the value, using its content id and paid flag and sending temptationPageType
 * as the only free param. transform keeps the response and drops the error.
 */
suspend fun <T> RepositoryResult<T>.wrapWithMarketingPositions(
    repo: MarketingPositionRepository,
    contentId: (T) -> String,
    isPaid: (T) -> Boolean,
    isEditionContent: Boolean,
    temptationContentType: TemptationContentType = TemptationContentType.Article,
    temptationPageType: TemptationPageType
): RepositoryResult<MarketingPositionWrapper<T>> = mapResultSuspend {
    val marketingResult = repo.loadMarketingPositions(
        null,
        contentId = contentId(it),
        isPaid = isPaid(it),
        isEditionContent = isEditionContent,
        freeParams = listOf(temptationPageType),
        contentType = temptationContentType
    ).transform { positionsResponse, _ ->
        positionsResponse
    }

    // Any outcome other than Success, including a missing response, becomes SoftFailure, so the
    // content is still delivered without a position.
    when(marketingResult) {
        is MarketingPositionsResponse.Success -> {
            MarketingPositionWrapper.Success(it, marketingResult)
        }
        else -> {
            MarketingPositionWrapper.SoftFailure(it)
        }
    }
}

/**
 * Returns this unchanged when it holds an error, has no position, or its position class is not
 * listed. For example, with the default list, a Popup result is kept while a PayWall result is
 * reloaded.
 */
suspend fun <T> RepositoryResult<MarketingPositionWrapper<T>>.updateMarketingPositions(
    repo: MarketingPositionRepository,
    contentId: (T) -> String,
    isPaid: (T) -> Boolean,
    isEditionContent: Boolean,
    forMarketingPositions: Array<KClass<out MarketingPosition>> = arrayOf(MarketingPosition.PayWall::class)
): RepositoryResult<MarketingPositionWrapper<T>> {
    if (transform { _, error ->
            error
        } != null) {
        return this
    }

    val marketingPosition = transform { wrapper, _ -> wrapper?.toMarketingPosition() }
        ?: return this

    if (!forMarketingPositions.contains(marketingPosition::class)) {
        return this
    }

    // A wrapper that exists but carries no value is treated as a broken result and throws.
    val value = transform { wrapper, _ ->
        wrapper?.result
    } ?: throw IllegalStateException("The result did not have a value, nor an error")

    // Re-wraps the bare value, reusing the old position's content type and its first
    // TemptationPageType param, or Unset when it has none.
    return RepositoryResult.ofSuccess(value)
        .wrapWithMarketingPositions(
            repo,
            contentId,
            isPaid,
            isEditionContent,
            marketingPosition.contentType,
            marketingPosition.params.filterIsInstance(TemptationPageType::class.java)
                .firstOrNull()
                ?: TemptationPageType.Unset
        )
}
