package androidx.databinding;

/**
 * The app's binding component, which data binding generates: the app has no binding adapters that
 * need an instance, so it declares nothing.
 */
public interface DataBindingComponent {
}
