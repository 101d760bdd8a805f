package nl.pellatix.edition.util.extensions

import android.content.res.Resources
import android.text.TextUtils

/**
 * Wrapper around getIdentifier to prevent it from resolving to id 0 when resourceName is an int.
 */
fun Resources.safeGetIdentifier(resourceName: String, defType: String, packageName: String, fallback: Int): Int {
    var result = fallback
    // we only want to run getIdentifier when resource name is not a String digit
    if (!TextUtils.isDigitsOnly(resourceName)) {
        val identifier = this.getIdentifier(resourceName, defType, packageName)
        // getIdentifier returns 0 when nothing matches; the fallback is kept then, as it is for
        // digit-only names.
        if (identifier != 0) {
            result = identifier
        }
    }
    return result
}
