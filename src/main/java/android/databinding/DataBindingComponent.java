package android.databinding;

/**
 * Supplies the instance binding adapters of the app. Every adapter the layouts use is static, so
 * there is nothing to supply.
 */
public interface DataBindingComponent {
}
