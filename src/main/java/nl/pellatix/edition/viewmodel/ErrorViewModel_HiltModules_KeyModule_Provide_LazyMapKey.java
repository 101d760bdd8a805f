/*
 * Holds ErrorViewModel's fully qualified class name as the lazy map key for its provider.
 */
package nl.pellatix.edition.viewmodel;

public abstract class ErrorViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "nl.pellatix.edition.viewmodel.ErrorViewModel";
}
