/*
 * Builds the polymorphic serializer for FeedItemModifier, mapping each of its ten subclasses, from
 * Padding to Unknown, to its generated serializer. It creates a new serializer on every invoke
 * call.
 */
package nl.pellatix.bffsharedmobile

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

/**
 * The opt-in covers SealedClassSerializer, which kotlinx.serialization marks as internal API.
 */
@OptIn(InternalSerializationApi::class)
public object FeedItemModifierSerializerFactory : Function0<KSerializer<out Any>>
    {
  /**
   * The serial name string equals the base class's fully qualified name. Entries are matched by
   * index, so reordering one array without the other pairs a class with the wrong serializer.
   */
  override fun invoke(): KSerializer<out Any> = SealedClassSerializer<FeedItemModifier>("nl.pellatix.bffsharedmobile.FeedItemModifier",
      FeedItemModifier::class,
      arrayOf(FeedItemModifier.Padding::class,
      FeedItemModifier.Background::class,
      FeedItemModifier.HorizontalScroll::class,
      FeedItemModifier.VerticalScroll::class,
      FeedItemModifier.Weight::class,
      FeedItemModifier.Clip::class,
      FeedItemModifier.SizeModifier::class,
      FeedItemModifier.Clickable::class,
      FeedItemModifier.AspectRatio::class,
      FeedItemModifier.Unknown::class),
      arrayOf(FeedItemModifier.Padding.serializer(),
      FeedItemModifier.Background.serializer(),
      FeedItemModifier.HorizontalScroll.serializer(),
      FeedItemModifier.VerticalScroll.serializer(),
      FeedItemModifier.Weight.serializer(),
      FeedItemModifier.Clip.serializer(),
      FeedItemModifier.SizeModifier.serializer(),
      FeedItemModifier.Clickable.serializer(),
      FeedItemModifier.AspectRatio.serializer(),
      FeedItemModifier.Unknown.serializer()))
}
