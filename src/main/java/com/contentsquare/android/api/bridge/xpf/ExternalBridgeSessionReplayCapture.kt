/*
 * Declares a public interface with no members, usable only as a type.
 */
package com.contentsquare.android.api.bridge.xpf

public interface ExternalBridgeSessionReplayCapture
