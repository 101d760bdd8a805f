/*
 * Host callback that receives the Action of a clicked paywall element.
 */
package com.pellatix.temptationsdk.domain

import com.pellatix.temptationsdk.data.model.Action

interface ActionDelegate {
    fun onActionEvent(action: Action)
}
