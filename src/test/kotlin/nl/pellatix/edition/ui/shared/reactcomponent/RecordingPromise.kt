/*
 * Every reject overload ends in the rejected field. Overloads that receive no throwable wrap their
 * message, or else their code, in an Exception, so a test can assert only that rejected is
 * non-null.
 */
package nl.pellatix.edition.ui.shared.reactcomponent

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.WritableMap

/** A Promise as the JS host hands it to a module method: keeps what it was resolved or rejected with. */
class RecordingPromise : Promise {
    /**
     * Each field holds only the latest call: a later resolve or reject overwrites it, and neither
     * clears the other field.
     */
    var resolved: Any? = null
    var rejected: Throwable? = null
    override fun resolve(value: Any?) { resolved = value }
    /**
     * The message is wrapped even when it is null, so rejected is non-null after this call.
     */
    override fun reject(code: String, message: String?) { rejected = Exception(message) }
    override fun reject(code: String, throwable: Throwable?) { rejected = throwable }
    override fun reject(code: String, message: String?, throwable: Throwable?) { rejected = throwable }
    override fun reject(throwable: Throwable) { rejected = throwable }
    override fun reject(throwable: Throwable, userInfo: WritableMap) { rejected = throwable }
    /**
     * With neither a message nor a throwable, the code becomes the exception message.
     */
    override fun reject(code: String, userInfo: WritableMap) { rejected = Exception(code) }
    override fun reject(code: String, throwable: Throwable?, userInfo: WritableMap) { rejected = throwable }
    override fun reject(code: String, message: String?, userInfo: WritableMap) { rejected = Exception(message) }
    /**
     * The throwable is kept when present. Otherwise a message-only Exception is stored.
     */
    override fun reject(code: String?, message: String?, throwable: Throwable?, userInfo: WritableMap?) { rejected = throwable ?: Exception(message) }
    override fun reject(message: String) { rejected = Exception(message) }
}
