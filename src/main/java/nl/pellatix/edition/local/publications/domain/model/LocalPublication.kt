/*
 * A domain value for a publication kept locally, with value equality on both date and id.
 */
package nl.pellatix.edition.local.publications.domain.model

class LocalPublication(
    val date: String,
    val id: String,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocalPublication) return false
        if (date != other.date) return false
        if (id != other.id) return false
        return true
    }

    /**
     * Mixes both fields with the usual multiplier of 31, so objects that are equal by date and id
     * also hash alike.
     */
    override fun hashCode(): Int {
        var result = date.hashCode()
        result = 31 * result + id.hashCode()
        return result
    }

    override fun toString(): String {
        return "LocalPublication(date=$date, id=$id)"
    }
}
