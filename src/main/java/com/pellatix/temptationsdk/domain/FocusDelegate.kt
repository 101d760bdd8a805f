package com.pellatix.temptationsdk.domain

/**
 * Handed down the view tree while templates are built.
 */
interface FocusDelegate
