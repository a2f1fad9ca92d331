package androidx.databinding;

/**
 * The app's data-binding component. The data-binding compiler normally generates it; the app's
 * bindings use no binding adapters, so it declares none.
 */
public interface DataBindingComponent {
}
