/*
 * Embeds a FragmentContainerView in composition and fills it once through the caller's
 * transaction.
 */
package nl.pellatix.edition.ui.components.android

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

/**
 * Hosts fragments in composition: [commit] runs once in a transaction, with the id of the
 * container it may add to.
 */
@Composable
fun FragmentContainer(
    modifier: Modifier = Modifier,
    fragmentManager: FragmentManager,
    commit: FragmentTransaction.(containerId: Int) -> Unit,
) {
    // Remembered so recompositions keep the same id, and the fragment added under it stays
    // findable.
    val containerId = remember { View.generateViewId() }
    AndroidView(
        modifier = modifier,
        factory = { context ->
            FragmentContainerView(context).apply {
                id = containerId
                // The factory can run again when the view is recreated; this check stops a second
                // commit into a container that already holds a fragment.
                if (fragmentManager.findFragmentById(containerId) == null) {
                    // The commit is queued, not run at once, and goes ahead even if the manager's
                    // state has already been saved.
                    fragmentManager.beginTransaction().apply { commit(containerId) }.commitAllowingStateLoss()
                }
            }
        },
    )
}
