/*
 * Declares access to Android string resources, raw resource streams and the Resources object
 * through an interface that implementations supply.
 */
package nl.pellatix.common.resource

import android.content.res.Resources
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import java.io.InputStream

/**
 * Provides access for Android resources.
 */
public interface AndroidResourceProvider {

  public fun getString(@StringRes resId: Int): String

  public fun openRawResource(@RawRes resId: Int): InputStream

  public fun getResources(): Resources
}
