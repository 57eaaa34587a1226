/*
 * Wraps the main fragment layout's root without view lookups; LayoutBinding supplies the empty
 * bindings.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout/fragment_main.
 */
public class FragmentMainBinding extends LayoutBinding {

    public FragmentMainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
