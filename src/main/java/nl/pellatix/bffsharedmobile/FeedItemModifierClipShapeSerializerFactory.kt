/*
 * Builds a polymorphic serializer for FeedItemModifier.ClipShape covering its Circle and
 * RoundedRect subclasses, returning a new instance on each invocation.
 */
package nl.pellatix.bffsharedmobile

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

@OptIn(InternalSerializationApi::class)
public object FeedItemModifierClipShapeSerializerFactory :
    Function0<KSerializer<out Any>> {
  /**
   * Both arrays pair subclasses with serializers by position, so their order and length must
   * match.
   */
  override fun invoke(): KSerializer<out Any> = SealedClassSerializer<FeedItemModifier.ClipShape>("nl.pellatix.bffsharedmobile.FeedItemModifier.ClipShape",
      FeedItemModifier.ClipShape::class,
      arrayOf(FeedItemModifier.ClipShape.Circle::class,
      FeedItemModifier.ClipShape.RoundedRect::class),
      arrayOf(FeedItemModifier.ClipShape.Circle.serializer(),
      FeedItemModifier.ClipShape.RoundedRect.serializer()))
}
