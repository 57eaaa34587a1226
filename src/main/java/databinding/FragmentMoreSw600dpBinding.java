/*
 * Binds the sw600dp More layout through FragmentMoreBinding, so all ten view fields are looked up
 * in that layout.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp/fragment_more.
 */
public class FragmentMoreSw600dpBinding extends FragmentMoreBinding {

    public FragmentMoreSw600dpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
