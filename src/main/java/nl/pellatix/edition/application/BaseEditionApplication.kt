package nl.pellatix.edition.application

import org.acra.ACRA

/**
 * The base of the edition app's [android.app.Application]: [MainApplication] extends it through Hilt. It is the older
 * application class, so the roles that the older screens and SDKs read from the Application (React Native host, React
 * activity tracker, user-profile configs) and the start jobs of its onCreate stay with the running app.
 */
abstract class BaseEditionApplication : nl.pellatix.edition.MainApplication() {

    override fun onCreate() {
        // The crash-report sender's process runs none of the older start jobs either (see MainApplication.onCreate).
        if (!ACRA.isACRASenderServiceProcess()) super.onCreate()
    }
}
