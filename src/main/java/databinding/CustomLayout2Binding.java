/*
 * Wraps the custom_layout2 root without looking up views; LayoutBinding leaves every binding step
 * empty.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout/custom_layout2.
 */
public class CustomLayout2Binding extends LayoutBinding {

    public CustomLayout2Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
