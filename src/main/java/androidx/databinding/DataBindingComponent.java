package androidx.databinding;

/**
 * The binding component that a Gradle build generates: the app's layouts use no binding adapters
 * that need an instance, so it declares none.
 */
public interface DataBindingComponent {
}
