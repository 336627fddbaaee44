package androidx.databinding;

/**
 * The data-binding compiler's per-app component interface; this app's bindings use no binding
 * adapters with instances.
 */
public interface DataBindingComponent {
}
