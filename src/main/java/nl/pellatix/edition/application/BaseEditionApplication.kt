package nl.pellatix.edition.application

import android.app.Application

/**
 * The base of the edition app's [Application]: [MainApplication] extends it through Hilt.
 */
abstract class BaseEditionApplication : Application()
