package androidx.databinding;

/**
 * The app's binding component (what the data-binding compiler generates per app): one getter per
 * class with instance binding adapters. The app has none, so it declares no getters.
 */
public interface DataBindingComponent {
}
