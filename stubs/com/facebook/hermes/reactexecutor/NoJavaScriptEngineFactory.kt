// Stand-in for React Native's JavaScript engine (Hermes, a native runtime that can't run here) and the app's JS bundle (not in the tree): React Native's Java side runs, but no JavaScript does.
package com.facebook.hermes.reactexecutor

import com.facebook.common.logging.FLog
import com.facebook.react.bridge.JavaScriptExecutor
import com.facebook.react.bridge.JavaScriptExecutorFactory

/**
 * The engine React Native asks for when a root view starts an app. React creates its context on a thread of its own
 * and rethrows there whatever the engine fails with; that thread ends with the message and no React context comes up,
 * so root views stay empty while their screens run on.
 */
class NoJavaScriptEngineFactory : JavaScriptExecutorFactory {

    override fun create(): JavaScriptExecutor {
        Thread.currentThread().setUncaughtExceptionHandler { thread, error -> FLog.w("ReactNative", "${thread.name}: ${error.message}") }
        throw IllegalStateException("No JavaScript engine in this build: React Native starts no JavaScript")
    }

    override fun startSamplingProfiler() = Unit

    override fun stopSamplingProfiler(filename: String) = Unit
}
