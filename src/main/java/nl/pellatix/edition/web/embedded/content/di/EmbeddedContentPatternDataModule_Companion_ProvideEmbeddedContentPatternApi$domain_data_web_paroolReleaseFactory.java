/*
 * Supplies EmbeddedContentPatternApi to Dagger by passing the Retrofit builder and base region URL
 * to EmbeddedContentPatternDataModule's companion provider.
 */
package nl.pellatix.edition.web.embedded.content.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import nl.pellatix.edition.web.embedded.content.data.remote.EmbeddedContentPatternApi;
import nl.pellatix.network.retrofit.RetrofitBuilder;

import okhttp3.HttpUrl;

public abstract class EmbeddedContentPatternDataModule_Companion_ProvideEmbeddedContentPatternApi$domain_data_web_paroolReleaseFactory implements Factory<EmbeddedContentPatternApi> {
  public static EmbeddedContentPatternApi provideEmbeddedContentPatternApi$domain_data_web_paroolRelease(
      RetrofitBuilder retrofitBuilder, HttpUrl baseRegionUrl) {
    // checkNotNullFromProvides throws if the companion method returns null, so injected callers
    // never receive a null API.
    return Preconditions.checkNotNullFromProvides(EmbeddedContentPatternDataModule.Companion.provideEmbeddedContentPatternApi$domain_data_web_paroolRelease(retrofitBuilder, baseRegionUrl));
  }
}
