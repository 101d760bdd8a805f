/*
 * Builds the kotlinx polymorphic serializer for FeedItemModifier.ClickAction, registering ten
 * subclasses so a click action is encoded and decoded by its subclass's serial name. As a
 * Function0, the object is called with no arguments, and each call constructs a fresh
 * SealedClassSerializer.
 */
package nl.pellatix.bffsharedmobile

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

/**
 * The opt-in is needed because SealedClassSerializer is marked as internal serialization API.
 */
@OptIn(InternalSerializationApi::class)
public object FeedItemModifierClickActionSerializerFactory : Function0<KSerializer<out Any>>
    {
  /**
   * Classes and serializers are paired by index, so Article goes with Article.serializer(); a new
   * subclass must be added at the same position in both arrays.
   */
  override fun invoke(): KSerializer<out Any> = SealedClassSerializer<FeedItemModifier.ClickAction>("nl.pellatix.bffsharedmobile.FeedItemModifier.ClickAction",
      FeedItemModifier.ClickAction::class,
      arrayOf(FeedItemModifier.ClickAction.Article::class,
      FeedItemModifier.ClickAction.Podcast::class,
      FeedItemModifier.ClickAction.Feed::class,
      FeedItemModifier.ClickAction.List::class,
      FeedItemModifier.ClickAction.ShowcaseFeed::class,
      FeedItemModifier.ClickAction.LoadMoreFeed::class,
      FeedItemModifier.ClickAction.LoadMoreList::class,
      FeedItemModifier.ClickAction.Url::class,
      FeedItemModifier.ClickAction.Dossier::class,
      FeedItemModifier.ClickAction.AppComponent::class),
      arrayOf(FeedItemModifier.ClickAction.Article.serializer(),
      FeedItemModifier.ClickAction.Podcast.serializer(),
      FeedItemModifier.ClickAction.Feed.serializer(),
      FeedItemModifier.ClickAction.List.serializer(),
      FeedItemModifier.ClickAction.ShowcaseFeed.serializer(),
      FeedItemModifier.ClickAction.LoadMoreFeed.serializer(),
      FeedItemModifier.ClickAction.LoadMoreList.serializer(),
      FeedItemModifier.ClickAction.Url.serializer(),
      FeedItemModifier.ClickAction.Dossier.serializer(),
      FeedItemModifier.ClickAction.AppComponent.serializer()))
}
