package com.pellatix.temptationsdk.data.model

import com.pellatix.temptationsdk.viewEngine.TemptationView

/**
 * One resolved paywall: where the host shows it and the native view built from its template.
 */
class PayWall(val position: Position, val view: TemptationView)
