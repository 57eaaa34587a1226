/*
 * Wraps the event row layout's root; no views are looked up, and the LayoutBinding base binds no
 * variables.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout/item_layout_events.
 */
public class ItemLayoutEventsBinding extends LayoutBinding {

    public ItemLayoutEventsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
