/*
 * Exposes a static provider for InitConfigHandler. It forwards the context, debug flag, config
 * provider and consent manager to TrackingModule.Companion, and
 * Preconditions.checkNotNullFromProvides throws if that call returns null instead of letting null
 * into the graph.
 */
package nl.pellatix.edition.di;

import android.content.Context;

import be.pellatix.tracking.config.InitConfigHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import nl.pellatix.config.core.data.provider.ConfigProvider;
import nl.pellatix.feature.component.privacy.presentation.ConsentManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public abstract class TrackingModule_Companion_ProvideTrackingInitConfigHandlerFactory implements Factory {
  public static InitConfigHandler provideTrackingInitConfigHandler(Context context,
      boolean isDebugMode, ConfigProvider configProvider,
      ConsentManager consentManager) {
    return Preconditions.checkNotNullFromProvides(TrackingModule.Companion.provideTrackingInitConfigHandler(context, isDebugMode, configProvider, consentManager));
  }
}
