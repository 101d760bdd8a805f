/*
 * Exposes module setup through an interface whose companion getter returns a new
 * ModuleDependencyInjectionClassFactory on every access.
 */
package nl.pellatix.edition

import android.content.Context

interface ModuleDependencyInjection {

  fun setupModules(applicationContext: Context)

  companion object {
    val instance: ModuleDependencyInjection
      get() {
        return ModuleDependencyInjectionClassFactory()
      }
  }
}
