package nl.pellatix.edition.domain.push

import android.net.Uri

/**
 * Reads a push's data payload. A goal alert carries its own fields (id, title, text, time, url, deepLink, videoUrl,
 * imageUrl); every other push has a title, a message and an app link in "url" whose authority tells its kind
 * (open-article, open-edition, edition-published, eom-editorial-published, eom-published). A payload that tells no
 * known kind, or lacks what its kind needs, is an InvalidNotification.
 */
object FirebaseMessageParsingHelpers {

    fun parseFirebaseMessage(data: Map<String, String>, sentTime: Long): PellatixNotification {
        val url = data["url"]
        val title = data["title"].orEmpty()
        val message = data["message"].orEmpty()
        return when {
            data.containsKey("deepLink") -> parseGoalAlert(data)
            NotificationTarget.isArticleUrl(url) -> NotificationTarget.targetId(url)?.let {
                PellatixNotification.OpenArticleNotification(data, title, message, it, sentTime, url!!)
            }
            NotificationTarget.isEditionUrl(url) -> NotificationTarget.targetId(url)?.let {
                PellatixNotification.OpenEditionNotification(data, title, message, it, sentTime, url!!)
            }
            NotificationTarget.isEomEditorial(url) -> NotificationTarget.targetId(url)?.let {
                PellatixNotification.EomEditorialNotification(data, title, message, it, sentTime, url!!)
            }
            NotificationTarget.isEomPublish(url) -> Uri.parse(url).getQueryParameter("id")?.let {
                PellatixNotification.EomPublishedNotification(data, it, title, message, url!!, sentTime)
            }
            Uri.parse(url.orEmpty()).authority == "edition-published" -> NotificationTarget.targetId(url)?.let {
                PellatixNotification.EditionPublishedNotification(data, it)
            }
            else -> null
        } ?: PellatixNotification.InvalidNotification(data)
    }

    private fun parseGoalAlert(data: Map<String, String>): PellatixNotification? {
        val id = data["id"]
        val time = data["time"]?.toLongOrNull()
        val deepLink = data["deepLink"]
        if (id.isNullOrBlank() || time == null || deepLink.isNullOrBlank()) return null
        return PellatixNotification.GoalAlertNotification(
            data, id, data["title"].orEmpty(), data["text"].orEmpty(), time, data["url"].orEmpty(), deepLink,
            data["videoUrl"].orEmpty(), data["imageUrl"].orEmpty()
        )
    }
}
