package com.pellatix.temptationsdk.domain

interface AnalyticsDelegate {
    /** Each map holds one event: its name as key, its data (JSON) as value. */
    fun onAnalyticsEvent(analyticsEvent: Array<Map<String, String>>)
}
