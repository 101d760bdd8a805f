/*
 * Pairs a protobuf Crash message with a Long timestamp.
 */
package com.contentsquare.android.core.communication.error.analysis

import com.contentsquare.proto.mobilestacktrace.v1.MobileStacktrace

data class CrashWrapped(val timestamp: Long, val data: MobileStacktrace.Crash)
