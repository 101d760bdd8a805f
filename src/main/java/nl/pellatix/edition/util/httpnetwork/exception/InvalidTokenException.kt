/*
 * IOException subtype thrown when a stored token is blank or rejected.
 */
package nl.pellatix.edition.util.httpnetwork.exception

import java.io.IOException

class InvalidTokenException : IOException()
