/*
 * Declares an interface in the contract package with no members of its own.
 */
package io.heap.contentsquare.csbridge.contract

interface `ContentsquareSendNotifier$Provider`
