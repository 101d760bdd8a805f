/*
 * Renders an article body by turning each BodyViewData element into the composable made for its
 * type. Each element goes through BodyViewDataContent, which picks a renderer by type and turns
 * user actions into ArticleInteraction values for one onInteraction callback.
 * articleElementContent feeds a list of elements into a lazy list. The flag LocalArticlePageInView
 * is shared through composition and keeps embeds, videos and advertisements from being drawn while
 * the page is out of view. Live blogs render their nested elements by calling back into
 * BodyViewDataContent.
 */
package nl.pellatix.edition.article.presentation.ui.body

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import nl.pellatix.edition.article.model.body.AdvertisementViewData
import nl.pellatix.edition.article.model.body.AnswerViewData
import nl.pellatix.edition.article.model.body.BodyViewData
import nl.pellatix.edition.article.model.body.ChapterHeaderViewData
import nl.pellatix.edition.article.model.body.EditorialTipsViewData
import nl.pellatix.edition.article.model.body.EmbedViewData
import nl.pellatix.edition.article.model.body.GroupViewData
import nl.pellatix.edition.article.model.body.ImageCarouselViewData
import nl.pellatix.edition.article.model.body.ImageGridViewData
import nl.pellatix.edition.article.model.body.ImageViewData
import nl.pellatix.edition.article.model.body.ListViewData
import nl.pellatix.edition.article.model.body.LiveBlogViewData
import nl.pellatix.edition.article.model.body.ParagraphViewData
import nl.pellatix.edition.article.model.body.PodcastViewData
import nl.pellatix.edition.article.model.body.QuestionViewData
import nl.pellatix.edition.article.model.body.QuoteViewData
import nl.pellatix.edition.article.model.body.ReviewViewData
import nl.pellatix.edition.article.model.body.SubHeaderViewData
import nl.pellatix.edition.article.model.body.VideoViewData
import nl.pellatix.edition.article.presentation.interaction.ArticleInteraction
import nl.pellatix.edition.article.presentation.ui.LocalArticlePageInView
import nl.pellatix.edition.ui.components.modifier.restrictedContentWidth

/**
 * Dispatches one body element to its renderer. The local helper functions wrap raw callback
 * arguments into ArticleInteraction values, so each branch can pass a plain function reference.
 * The live blog branch passes a lambda that calls this function again, so its nested elements use
 * the same dispatch and the same onInteraction.
 */
@Composable
fun BodyViewDataContent(item: BodyViewData, onInteraction: (ArticleInteraction) -> Unit) {
	// Read once per composition. When it is false, the embed, video and advertisement branches
	// emit nothing, so those elements take no space until the page is in view.
	val pageInView: Boolean = LocalArticlePageInView.current

	// Used by every text-bearing branch, so all link taps reach the caller as OnLinkClick.
	fun onLinkClick(link: String) {
		onInteraction(ArticleInteraction.OnLinkClick(link))
	}

	// Shared by the single image, grid and carousel branches.
	fun onImageClick(link: String) {
		onInteraction(ArticleInteraction.OnImageClick(link))
	}

	// The live blog, the button's text and the oldest moment's time are forwarded unchanged.
	fun onLiveBlogLoadOldMomentsButtonClick(
		liveBlogId: String,
		buttonTitle: String,
		oldestMomentDateTime: String,
	) {
		// The trailing comma before the closing parenthesis is allowed by Kotlin and does not
		// change the call.
		onInteraction(
			ArticleInteraction.OnLiveBlogGetOldMomentsButtonClick(
				liveBlogId,
				buttonTitle,
				oldestMomentDateTime,

				)
		)
	}

	// The share data object is passed on whole, not split into fields.
	fun onLiveBlogMomentShareClick(
		data: LiveBlogViewData.LiveBlogMomentShareButtonViewData
	) {
		onInteraction(ArticleInteraction.OnLiveBlogMomentShareClick(data))
	}

	// Takes no arguments, because OnCloseLiveBlogMomentClick is a single object.
	fun onCloseLiveBlogMomentClick() {
		onInteraction(ArticleInteraction.OnCloseLiveBlogMomentClick)
	}

	// Only the moment's id leaves this function.
	fun onLiveBlogHighlightMomentClick(
		momentId: String
	) {
		onInteraction(ArticleInteraction.OnLiveBlogHighlightMomentClick(momentId))
	}

	// The first matching branch wins, so ConsentRequired must stay above the general EmbedViewData
	// branch, or embeds without consent would show their content. A when over the sealed
	// BodyViewData must have a branch for every type.
	when (item) {
		is AnswerViewData ->
			ArticleAnswerContent(item, ::onLinkClick)

		is ChapterHeaderViewData ->
			ChapterHeaderContent(item, ::onLinkClick)

		is EmbedViewData.ConsentRequired ->
			ArticleEmbedNoConsentContent()

		is EmbedViewData ->
			if (pageInView) {
				// Builds a new DefaultEmbedViewData from just blockId and content. Every
				// EmbedViewData subtype that reaches this branch is therefore drawn by the default
				// embed composable. For example, an embed with blockId "b1" is drawn as
				// DefaultEmbedViewData(blockId = "b1", value = its content).
				ArticleDefaultEmbedContent(
					EmbedViewData.DefaultEmbedViewData(
						blockId = item.blockId,
						value = item.content
					),
					onLinkClick = ::onLinkClick
				)
			}

		is GroupViewData ->
			ArticleGroupContent(item, ::onLinkClick)

		is ImageGridViewData ->
			ArticleImageGridContent(item, ::onImageClick)

		is ImageCarouselViewData ->
			ArticleImageCarouselContent(
				carousel = item,
				onClick = ::onImageClick
			)

		is ImageViewData ->
			ArticleImageContent(viewData = item, onImageClick = ::onImageClick)

		is ListViewData ->
			ArticleListContent(item, ::onLinkClick)

		is LiveBlogViewData ->
			ArticleLiveBlogContent(
				viewData = item,
				onLoadOldMomentsButtonClick = ::onLiveBlogLoadOldMomentsButtonClick,
				onLiveBlogMomentCloseClick = ::onCloseLiveBlogMomentClick,
				onLiveBlogHighlightMomentClick = ::onLiveBlogHighlightMomentClick,
				onLiveBlogMomentShareClick = ::onLiveBlogMomentShareClick,
				bodyViewDataContent = { data -> BodyViewDataContent(item = data, onInteraction) }
			)

		is ParagraphViewData ->
			ArticleParagraphContent(item, ::onLinkClick)

		is PodcastViewData ->
			ArticlePodcastContent(item)

		is QuestionViewData ->
			ArticleQuestionContent(item, ::onLinkClick)

		is QuoteViewData ->
			ArticleQuoteContent(item)

		is EditorialTipsViewData ->
			ArticleEditorialTipsContent(item.group, onInteraction)

		is ReviewViewData ->
			ArticleReviewContent(item)

		is SubHeaderViewData ->
			ArticleSubHeaderContent(item, ::onLinkClick)

		is VideoViewData ->
			if (pageInView) ArticleVideoContent(item)

		is AdvertisementViewData ->
			if (pageInView) ArticleAdvertisementContent(data = item)
	}
}

/**
 * run returns the result of items, which is Unit, so this builder adds entries to the
 * LazyListScope and gives back nothing of use.
 */
fun LazyListScope.articleElementContent(
	body: List<BodyViewData>,
	onInteraction: (ArticleInteraction) -> Unit
) = run {
	// No key is given, so items are tracked by their position in body. Inserting or removing an
	// element shifts the identity of every element after it.
	items(body) { item ->
		Column(modifier = Modifier.restrictedContentWidth()) {
			// The Column with restrictedContentWidth limits the width of every element the same
			// way, whatever its type.
			BodyViewDataContent(item = item, onInteraction = onInteraction)
		}
	}
}
