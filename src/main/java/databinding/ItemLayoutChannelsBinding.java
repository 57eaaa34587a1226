/*
 * Wraps the channel row layout's root; it looks up no views, and the LayoutBinding base binds no
 * variables.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout/item_layout_channels.
 */
public class ItemLayoutChannelsBinding extends LayoutBinding {

    public ItemLayoutChannelsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
