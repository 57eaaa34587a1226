/*
 * Wraps the event fragment layout's root; no views are looked up, and its bindings do nothing.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout/fragment_event.
 */
public class FragmentEventBinding extends LayoutBinding {

    public FragmentEventBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
