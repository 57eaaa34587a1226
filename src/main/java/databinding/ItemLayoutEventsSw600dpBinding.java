/*
 * Binds the sw600dp event row layout as an ItemLayoutEventsBinding, so code typed to the base
 * binding also takes the wider layout.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp/item_layout_events.
 */
public class ItemLayoutEventsSw600dpBinding extends ItemLayoutEventsBinding {

    public ItemLayoutEventsSw600dpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
