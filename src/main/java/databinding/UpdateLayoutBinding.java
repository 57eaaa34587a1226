/*
 * Wraps the update layout's root; no views are looked up, and LayoutBinding binds nothing.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout/update_layout.
 */
public class UpdateLayoutBinding extends LayoutBinding {

    public UpdateLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
