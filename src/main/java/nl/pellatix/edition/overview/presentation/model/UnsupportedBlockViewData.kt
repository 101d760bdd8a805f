/*
 * Placeholder block that carries a message. Its equality and hash cover the group id and the
 * message.
 */
package nl.pellatix.edition.overview.presentation.model

class UnsupportedBlockViewData(
    val groupId: String = "unsupported",
    val message: String
) : OverviewBodyViewData() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UnsupportedBlockViewData) return false

        if (groupId != other.groupId) return false
        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        var result = groupId.hashCode()
        result = 31 * result + message.hashCode()
        return result
    }

    override fun toString(): String {
        return "UnsupportedBlockViewData(groupId=$groupId, message=$message)"
    }
}
