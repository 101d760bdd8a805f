package com.pellatix.temptationsdk.viewEngine

import android.content.Context
import android.widget.FrameLayout
import com.pellatix.temptationsdk.data.model.Action
import com.pellatix.temptationsdk.domain.ActionDelegate
import com.pellatix.temptationsdk.domain.AnalyticsDelegate
import com.pellatix.temptationsdk.domain.FocusDelegate

/**
 * The native view of one paywall. Its elements report clicks through this view, so the host can
 * swap the action and analytics delegates after the view was built (the forwarders read the
 * properties, not the constructor arguments).
 */
class TemptationView(
    context: Context,
    actionDelegate: ActionDelegate?,
    var analyticsDelegate: AnalyticsDelegate?,
) : FrameLayout(context), FocusDelegate {
    private var actionDelegate: ActionDelegate? = actionDelegate

    fun setActionDelegate(delegate: ActionDelegate) {
        actionDelegate = delegate
    }

    internal val actions = object : ActionDelegate {
        override fun onActionEvent(action: Action) {
            this@TemptationView.actionDelegate?.onActionEvent(action)
        }
    }

    internal val analytics = object : AnalyticsDelegate {
        override fun onAnalyticsEvent(analyticsEvent: Array<Map<String, String>>) {
            this@TemptationView.analyticsDelegate?.onAnalyticsEvent(analyticsEvent)
        }
    }
}
