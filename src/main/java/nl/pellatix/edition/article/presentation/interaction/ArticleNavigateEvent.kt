/*
 * Lists the navigation requests the article screens emit for the activity to carry out. Each
 * request carries only the ids, urls or flags its destination needs.
 */
package nl.pellatix.edition.article.presentation.interaction

import nl.pellatix.edition.navigation.model.ArticleDestination
import nl.pellatix.edition.navigation.model.ShareEvent

/**
 * Where the article screens ask the activity to go.
 */
sealed class ArticleNavigateEvent {
    data object Close : ArticleNavigateEvent()
    data object Login : ArticleNavigateEvent()
    data object UpdateApp : ArticleNavigateEvent()
    data object OpenSubscriptionPage : ArticleNavigateEvent()
    data class OpenArticle(val destination: ArticleDestination) : ArticleNavigateEvent()
    data class OpenLink(val url: String) : ArticleNavigateEvent()
    data class OpenWebView(val url: String) : ArticleNavigateEvent()
    data class OpenTabWebView(val url: String) : ArticleNavigateEvent()
    data class OpenAuthorPage(val authorId: String) : ArticleNavigateEvent()
    data class OpenLoginPage(val returnToApp: Boolean) : ArticleNavigateEvent()
    data class OpenLiveBlogMoment(val articleId: String, val momentId: String) : ArticleNavigateEvent()
    data class OpenQuiz(val quizConfiguration: String) : ArticleNavigateEvent()
    /**
     * Has the same fields as OnMediaClick.OpenSurveyDialog, so a survey click can be passed on
     * value for value.
     */
    data class OpenSurvey(val surveyId: String, val surveyUrl: String, val alias: String?, val isSinglePage: Boolean) : ArticleNavigateEvent()
    data class OpenVideoPlayer(val mcmId: String, val mixedMediaIndex: Int) : ArticleNavigateEvent()
    /**
     * Only accepts the ViewData form of ShareEvent, so ShareEvent.Unavailable can never become a
     * share navigation.
     */
    data class Share(val event: ShareEvent.ViewData) : ArticleNavigateEvent()
}
