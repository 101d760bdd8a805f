package nl.pellatix.edition.domain.push

import android.app.Activity
import android.os.Bundle
import nl.pellatix.common.ui.SimpleOnActivityCreatedCallback

/**
 * Lifecycle callbacks that hand each activity's creation to [onCreated].
 */
class OnActivityCreatedCallback(private val onCreated: (Activity, Bundle?) -> Unit) : SimpleOnActivityCreatedCallback() {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = onCreated(activity, savedInstanceState)
}
