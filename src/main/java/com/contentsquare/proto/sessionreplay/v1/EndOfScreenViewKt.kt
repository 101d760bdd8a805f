/*
 * Wraps a SessionRecordingV1.EndOfScreenView builder in a Kotlin DSL scope: _create wraps a
 * builder, the unixTimestampMs property reads and writes straight through to it, and _build
 * produces the message from whatever was set.
 */
package com.contentsquare.proto.sessionreplay.v1

public class EndOfScreenViewKt {
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: SessionRecordingV1.EndOfScreenView.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: SessionRecordingV1.EndOfScreenView.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): SessionRecordingV1.EndOfScreenView = _builder.build()

    /**
     * <pre>
     * The time of the event as UNIX time - number of milliseconds since the Epoch.
     * </pre>
     */
    public var unixTimestampMs: kotlin.Long
      /**
       * JvmName pins the JVM accessor names, so Java sees getUnixTimestampMs and
       * setUnixTimestampMs.
       */
      @JvmName("getUnixTimestampMs")
      get() = _builder.getUnixTimestampMs()
      @JvmName("setUnixTimestampMs")
      set(value) {
        _builder.setUnixTimestampMs(value)
      }
  }
}
