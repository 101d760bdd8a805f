package androidx.databinding;

/**
 * The app's data-binding component (what the data-binding compiler would generate): the binding
 * adapters of this app are all static, so it asks for no adapter instances.
 */
public interface DataBindingComponent {
}
