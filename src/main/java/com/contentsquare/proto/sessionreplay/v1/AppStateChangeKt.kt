/*
 * Wraps a SessionRecordingV1.AppStateChange builder in a Kotlin DSL scope whose properties read
 * and write straight through to that builder. A caller wraps a builder with _create, assigns
 * stateTransition and unixTimestampMs, then calls _build; values set after _build do not reach the
 * message it already returned.
 */
package com.contentsquare.proto.sessionreplay.v1

public class AppStateChangeKt {
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: SessionRecordingV1.AppStateChange.Builder
  ) {
    public companion object {
      /**
       * JvmSynthetic hides this factory from Java callers, while PublishedApi lets public inline
       * functions call it even though it is internal.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: SessionRecordingV1.AppStateChange.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): SessionRecordingV1.AppStateChange = _builder.build()

    /**
     * <pre>
     * The transition state.
     * </pre>
     */
    public var stateTransition: SessionRecordingV1.AppStateChange.Transition
      @JvmName("getStateTransition")
      get() = _builder.getStateTransition()
      @JvmName("setStateTransition")
      set(value) {
        _builder.setStateTransition(value)
      }

    /**
     * <pre>
     * The time of the event as UNIX time - number of milliseconds since the Epoch.
     * </pre>
     */
    public var unixTimestampMs: kotlin.Long
      @JvmName("getUnixTimestampMs")
      get() = _builder.getUnixTimestampMs()
      @JvmName("setUnixTimestampMs")
      set(value) {
        _builder.setUnixTimestampMs(value)
      }
  }
}
