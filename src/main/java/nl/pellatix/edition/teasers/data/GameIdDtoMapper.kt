/*
 * Maps a GameIdDto to the domain GameId by copying its id.
 */
package nl.pellatix.edition.teasers.data

import nl.pellatix.edition.teasers.data.remote.teasers.GameIdDto
import nl.pellatix.edition.teasers.domain.model.teasers.element.GameId

internal fun GameIdDto.toModel(): GameId = GameId(id)
