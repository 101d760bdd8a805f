/*
 * Provides Kotlin DSL wrappers around generated protobuf builders for the Frame and JavaFrame
 * messages of an AndroidThreadReport. Each Dsl holds one builder, gets it only through _create,
 * reads and writes fields on it directly, and turns it into an immutable message with _build.
 * PublishedApi lets public inline DSL functions call these internal members, and JvmSynthetic
 * hides them from Java callers.
 */
package com.contentsquare.proto.mobilestacktrace.v1

public object AndroidThreadReportKt {
  public object FrameKt {
    /**
     * Kotlin DSL builder for Frame messages.
     */
    @com.google.protobuf.kotlin.ProtoDslMarker
    public class Dsl private constructor(
      private val _builder: com.contentsquare.proto.mobilestacktrace.v1.MobileStacktrace.AndroidThreadReport.Frame.Builder
    ) {
      /**
       * The constructor is private, so _create is the only way to get a Dsl, and the Dsl edits the
       * builder it is given in place.
       */
      public companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: com.contentsquare.proto.mobilestacktrace.v1.MobileStacktrace.AndroidThreadReport.Frame.Builder): Dsl = Dsl(builder)
      }

      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): com.contentsquare.proto.mobilestacktrace.v1.MobileStacktrace.AndroidThreadReport.Frame = _builder.build()

      /**
       * An unset message field reads back as the protobuf default instance, not null.
       */
      public var javaFrame: com.contentsquare.proto.mobilestacktrace.v1.MobileStacktrace.AndroidThreadReport.JavaFrame
        @JvmName("getJavaFrame")
        get() = _builder.getJavaFrame()
        @JvmName("setJavaFrame")
        set(value) {
          _builder.setJavaFrame(value)
        }
    }
  }

  public object JavaFrameKt {
    /**
     * Kotlin DSL builder for JavaFrame messages.
     */
    @com.google.protobuf.kotlin.ProtoDslMarker
    public class Dsl private constructor(
      private val _builder: com.contentsquare.proto.mobilestacktrace.v1.MobileStacktrace.AndroidThreadReport.JavaFrame.Builder
    ) {
      public companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: com.contentsquare.proto.mobilestacktrace.v1.MobileStacktrace.AndroidThreadReport.JavaFrame.Builder): Dsl = Dsl(builder)
      }

      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): com.contentsquare.proto.mobilestacktrace.v1.MobileStacktrace.AndroidThreadReport.JavaFrame = _builder.build()

      /**
       * Reads 0 until a value is set.
       */
      public var repeatedCount: kotlin.Int
        @JvmName("getRepeatedCount")
        get() = _builder.getRepeatedCount()
        @JvmName("setRepeatedCount")
        set(value) {
          _builder.setRepeatedCount(value)
        }
    }
  }
}
