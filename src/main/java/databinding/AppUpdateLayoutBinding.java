/*
 * Wraps the app update layout's root; it looks up no views, and its bindings do nothing.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout/app_update_layout.
 */
public class AppUpdateLayoutBinding extends LayoutBinding {

    public AppUpdateLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
