package com.pellatix.temptationsdk.data.model

/**
 * What a paywall element asks the host to do when it is clicked: the kind of action, the url it
 * points at (if any), the analytics events that go with the click and, for a button, the values
 * of the radio buttons chosen for it (by group id).
 */
data class Action(
    val type: ActionType,
    val url: String? = null,
    val analytics: Array<Map<String, String>> = emptyArray(),
    val values: Map<String, String> = emptyMap(),
)

/**
 * Action kinds a template can carry; unknown names fall back to [openUrl].
 */
enum class ActionType {
    startSubscription, navigate, dismiss, login, linkSubscription, openUrl;

    companion object {
        fun of(name: String?): ActionType = values().firstOrNull { it.name == name } ?: openUrl
    }
}
