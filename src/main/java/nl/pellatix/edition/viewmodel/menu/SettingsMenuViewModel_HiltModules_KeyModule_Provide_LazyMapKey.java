/*
 * Holds SettingsMenuViewModel's fully qualified class name as the lazy map key for its provider.
 */
package nl.pellatix.edition.viewmodel.menu;

public abstract class SettingsMenuViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "nl.pellatix.edition.viewmodel.menu.SettingsMenuViewModel";
}
