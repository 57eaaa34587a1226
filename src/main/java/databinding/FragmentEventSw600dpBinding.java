/*
 * Binds the sw600dp event fragment layout as a FragmentEventBinding, so either can stand where the
 * base is expected.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp/fragment_event.
 */
public class FragmentEventSw600dpBinding extends FragmentEventBinding {

    public FragmentEventSw600dpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
