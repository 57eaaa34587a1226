/*
 * Binds the sw600dp main fragment layout as a FragmentMainBinding, so code typed to the base
 * binding accepts it.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp/fragment_main.
 */
public class FragmentMainSw600dpBinding extends FragmentMainBinding {

    public FragmentMainSw600dpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
