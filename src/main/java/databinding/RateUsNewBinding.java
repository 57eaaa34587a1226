/*
 * Wraps the rate dialog layout's root without view lookups; LayoutBinding's no-op bindings apply.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout/rate_us_new.
 */
public class RateUsNewBinding extends LayoutBinding {

    public RateUsNewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
