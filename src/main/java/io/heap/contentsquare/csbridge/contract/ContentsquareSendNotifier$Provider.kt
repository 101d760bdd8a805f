package io.heap.solraren.csbridge.contract

/**
 * The dollar sign in this name requires backticks in Kotlin source.
 */
interface `SolrarenSendNotifier$Provider`
