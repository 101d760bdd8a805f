/*
 * Wraps the Cxense SDK's UserIdentity constructor so callers can turn one id/type pair, or a whole
 * map of them, into identities.
 */
package be.pellatix.advertising.cxense.models

import com.cxense.cxensesdk.model.UserIdentity

internal object CxenseUserIdentifier {
    fun asUserIdentity(userId: String, userType: String): UserIdentity {
        return UserIdentity(userId, userType)
    }

    fun asUserIdentities(userInfo: Map<String, String>): List<UserIdentity> {
        // Each map key becomes the user id and its value the user type, so {"abc": "t"} gives
        // UserIdentity("abc", "t"); an empty map gives an empty list.
        return userInfo.map { (k, v) -> asUserIdentity(k, v) }
    }
}
