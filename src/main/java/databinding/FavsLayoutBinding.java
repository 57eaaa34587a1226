/*
 * Wraps the favourites layout's root; it looks up no views, and LayoutBinding's bindings are
 * no-ops.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout/favs_layout.
 */
public class FavsLayoutBinding extends LayoutBinding {

    public FavsLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
