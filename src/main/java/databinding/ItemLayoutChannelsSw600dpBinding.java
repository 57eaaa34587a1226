/*
 * Binds the sw600dp channel row layout as an ItemLayoutChannelsBinding, so code typed to the base
 * binding also takes the wider layout.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp/item_layout_channels.
 */
public class ItemLayoutChannelsSw600dpBinding extends ItemLayoutChannelsBinding {

    public ItemLayoutChannelsSw600dpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
