/*
 * Builds the polymorphic serializer for FeedItem, registering ten subclasses from Row to View,
 * each paired with its own generated serializer.
 */
package nl.pellatix.bffsharedmobile

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

@OptIn(InternalSerializationApi::class)
public object FeedItemSerializerFactory : Function0<KSerializer<out Any>> {
  /**
   * Every call constructs a new SealedClassSerializer. The two arrays must list the same
   * subclasses in the same order, since entries are paired by position.
   */
  override fun invoke(): KSerializer<out Any> = SealedClassSerializer<FeedItem>("nl.pellatix.bffsharedmobile.FeedItem",
      FeedItem::class,
      arrayOf(FeedItem.Row::class,
      FeedItem.Stack::class,
      FeedItem.LazyRow::class,
      FeedItem.Column::class,
      FeedItem.LazyColumn::class,
      FeedItem.Text::class,
      FeedItem.MultiText::class,
      FeedItem.Ad::class,
      FeedItem.Image::class,
      FeedItem.View::class),
      arrayOf(FeedItem.Row.serializer(),
      FeedItem.Stack.serializer(),
      FeedItem.LazyRow.serializer(),
      FeedItem.Column.serializer(),
      FeedItem.LazyColumn.serializer(),
      FeedItem.Text.serializer(),
      FeedItem.MultiText.serializer(),
      FeedItem.Ad.serializer(),
      FeedItem.Image.serializer(),
      FeedItem.View.serializer()))
}
