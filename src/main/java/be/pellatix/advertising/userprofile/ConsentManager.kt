/*
 * Keeps the user's consent choices in memory and in the private "consent_storage"
 * SharedPreferences. The in-memory map is built once in the constructor from whatever is already
 * stored. storeConsent later replaces it and writes each entry back as a string.
 */
package be.pellatix.advertising.userprofile

import android.content.Context
import android.content.SharedPreferences
import be.pellatix.advertising.userprofile.base.Logger
import be.pellatix.advertising.userprofile.base.model.Consent
import be.pellatix.advertising.userprofile.builder.ConsentBuilder

internal class ConsentManager(
    appContext: Context,
    val sharedPreferences: SharedPreferences = appContext.getSharedPreferences(
        "consent_storage",
        Context.MODE_PRIVATE
    ),
    consentBuilder: ConsentBuilder = ConsentBuilder,
    val logger: Logger = Logger
) {

    /**
     * Every stored value is turned into its string form before the builder sees it, so the builder
     * parses both values saved by storeConsent and any other types found in the file.
     */
    var consentOptions: Map<Consent, Boolean> =
        consentBuilder.build(sharedPreferences.all.mapValues { "${it.value}" })
        private set

    /**
     * A non-empty map counts as consent even when every value is false.
     */
    fun hasConsent(): Boolean = consentOptions.isNotEmpty()

    /**
     * The in-memory map is replaced before the write, so reads see the new values at once. Entries
     * already stored under names missing from the new map are not removed.
     */
    fun storeConsent(consentOptions: Map<Consent, Boolean>) {
        this.consentOptions = consentOptions
        val editor = sharedPreferences.edit()
        consentOptions.forEach { (key, value) ->
            editor.putString(key.consentName, "$value")
        }
        // apply() commits the edit to disk asynchronously and does not report failure.
        editor.apply()
        logger.d("Consent stored in shared preferences")
    }

    companion object {
    }
}
