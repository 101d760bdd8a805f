/*
 * Maps a push's app URL to a NotificationTarget by its URI authority, reading the needed ids from
 * query parameters. Null or blank URLs, unknown authorities and missing or unexpected parameters
 * all yield NotificationTarget.Unknown.
 */
package nl.pellatix.edition.domain.push

import android.net.Uri

class AppUrlParser {
	companion object {
		fun parseUrl(url: String?): NotificationTarget {
			if (url.isNullOrBlank()) {
				return NotificationTarget.Unknown
			}

			val uri = Uri.parse(url)

			return when (uri.authority) {
				"open-article" -> parseArticleDetailUrl(uri)
				"edition-published" -> parseEditionPublished(uri)
				"eom-editorial-published" -> parseEomEditorial(uri)
				"open-edition" -> parseOpenEditionUrl(uri)
				else -> NotificationTarget.Unknown
			}
		}

		private fun parseEomEditorial(uri: Uri): NotificationTarget {
			val editionUrl: String? = uri.getQueryParameter("editionUrl")
			val type: String? = uri.getQueryParameter("type")

			if (editionUrl.isNullOrBlank()) {
				return NotificationTarget.Unknown
			}

			// The type parameter must repeat the authority's own name; any other type is rejected
			// even when editionUrl is present.
			return when (type) {
				"eom-editorial-published" -> NotificationTarget.EomEditorial(editionUrl)
				else -> NotificationTarget.Unknown
			}
		}


		private fun parseOpenEditionUrl(uri: Uri): NotificationTarget {
			val editionId = uri.getQueryParameter("id")
			val eventType = uri.getQueryParameter("type")

			// Both id and type are required, and only the type "published" leads to an Edition.
			if (editionId.isNullOrBlank() || eventType.isNullOrBlank()) {
				return NotificationTarget.Unknown
			}

			return when (eventType) {
				"published" ->
					NotificationTarget.Edition(editionId)
				else -> NotificationTarget.Unknown
			}

		}

		fun parseArticleDetailUrl(uri: Uri): NotificationTarget {
			val articleId = uri.getQueryParameter("articleId")

			if (articleId.isNullOrBlank()) {
				return NotificationTarget.Unknown
			}

			return NotificationTarget.Article(articleId)
		}

		private fun parseEditionPublished(uri: Uri): NotificationTarget {
			val editionId = uri.getQueryParameter("id")

			// Only an absent id is rejected here, and unlike open-edition no type parameter is
			// checked.
			return if (editionId != null) {
				NotificationTarget.Edition(editionId)
			} else {
				NotificationTarget.Unknown
			}
		}
	}
}
