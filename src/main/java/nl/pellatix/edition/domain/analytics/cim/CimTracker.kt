/*
 * Declares CimTracker as a CimAnalytics implementation built from a context and a script id.
 */
package nl.pellatix.edition.domain.analytics.cim

import android.content.Context
import nl.pellatix.edition.domain.analytics.CimAnalytics

class CimTracker(context: Context, scriptId: String) : CimAnalytics
