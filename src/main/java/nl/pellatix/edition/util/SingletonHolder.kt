/*
 * Lazily holds one instance of T, built by creator from an argument on first access, with
 * synchronized methods to clear, replace or inspect it.
 */
package nl.pellatix.edition.util

open class SingletonHolder<T, in A>(private val creator: (A)-> T) {

    @Volatile
    private var instance: T? = null

    fun getInstance(arg: A): T =
            instance ?: synchronized(this) {
                // This second check inside the lock ensures creator runs only once even when
                // threads race. Later callers' arguments are ignored, and a null from creator
                // throws.
                instance ?: creator(arg)!!.also { instance = it }
            }

    fun clearInstance() {
        synchronized(this) {
            // After clearing, the next getInstance call rebuilds the instance with that call's
            // argument.
            instance = null
        }
    }

    fun setInstance(instance: T) {
        synchronized(this) {
            this.instance = instance
        }
    }

    fun currentInstance(): T? {
        return synchronized(this) {
            instance
        }
    }
}
