/*
 * Declares the two constants home and away, in lowercase as written.
 */
package nl.pellatix.edition.domain.goalalert

import androidx.annotation.Keep

@Keep
public enum class TeamType {
    home, away
}
