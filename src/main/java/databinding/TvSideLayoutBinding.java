/*
 * Wraps the TV side layout's root; it looks up no views, and its binding steps are empty.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout/tv_side_layout.
 */
public class TvSideLayoutBinding extends LayoutBinding {

    public TvSideLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
