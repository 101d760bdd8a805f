// Stand-in for Firebase Firestore (com.google.firebase:firebase-firestore, not served here): the members the app
// calls, over documents kept in this process; a snapshot listener hears the document now and after each set().
package com.google.firebase.firestore

class FirebaseFirestore private constructor() {
    private val documents = mutableMapOf<String, Map<String, Any>>()
    private val listeners = mutableMapOf<String, MutableList<EventListener<DocumentSnapshot>>>()

    fun collection(collectionPath: String) = CollectionReference(this, collectionPath.trim('/'))

    internal fun set(path: String, data: Map<String, Any>) {
        val current = synchronized(this) {
            documents[path] = data
            listeners[path].orEmpty().toList()
        }
        // Listeners run at once on the thread that calls set or addSnapshotListener, while
        // Firestore delivers snapshots asynchronously, by default on the main thread.
        current.forEach { it.onEvent(snapshot(path), null) }
    }

    internal fun listen(path: String, listener: EventListener<DocumentSnapshot>): ListenerRegistration {
        synchronized(this) { listeners.getOrPut(path) { mutableListOf() }.add(listener) }
        listener.onEvent(snapshot(path), null)
        return ListenerRegistration { synchronized(this) { listeners[path]?.remove(listener) } }
    }

    private fun snapshot(path: String) = DocumentSnapshot(path.substringAfterLast('/'), synchronized(this) { documents[path] })

    companion object {
        private val shared by lazy { FirebaseFirestore() }

        @JvmStatic
        fun getInstance(): FirebaseFirestore = shared
    }
}

class CollectionReference internal constructor(private val firestore: FirebaseFirestore, val path: String) {
    fun document(documentPath: String) = DocumentReference(firestore, "$path/${documentPath.trim('/')}")

    override fun toString() = "CollectionReference($path)"
}

class DocumentReference internal constructor(private val firestore: FirebaseFirestore, val path: String) {
    /**
     * Returns Unit in this stub, where Firestore's set returns a Task to wait on.
     */
    fun set(data: Map<String, Any>) = firestore.set(path, data.toMap())

    fun addSnapshotListener(listener: EventListener<DocumentSnapshot>): ListenerRegistration = firestore.listen(path, listener)
}

class DocumentSnapshot internal constructor(val id: String, val data: Map<String, Any>?) {
    fun exists() = data != null

    override fun toString() = "DocumentSnapshot($id, exists=${exists()})"
}

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

fun interface ListenerRegistration {
    fun remove()
}

class FirebaseFirestoreException(message: String) : Exception(message)
