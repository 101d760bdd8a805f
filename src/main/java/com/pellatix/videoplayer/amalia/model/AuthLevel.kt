/*
 * Models three access tiers, each with a numeric rank and a name.
 */
package com.pellatix.videoplayer.amalia.model

sealed class AuthLevel(val level: Int, val name: String) {
    class Free : AuthLevel(0, "free")
    class Auth : AuthLevel(1, "authenticated")
    class Subscribed : AuthLevel(2, "subscribed")

    companion object {
        /**
         * Any unrecognised name, including a different casing, falls back to Free.
         */
        fun fromName(name: String): AuthLevel {
            return when (name) {
                "authenticated" -> Auth()
                "subscribed" -> Subscribed()
                else -> Free()
            }
        }
    }
}
