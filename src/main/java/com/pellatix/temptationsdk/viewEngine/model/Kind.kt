package com.pellatix.temptationsdk.viewEngine.model

/**
 * Node kinds of a paywall template.
 */
enum class Kind { verticalContainer, horizontalContainer, text, button, radioButton }
