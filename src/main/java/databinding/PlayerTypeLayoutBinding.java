/*
 * Wraps the player type layout's root; no views are looked up, and the LayoutBinding base binds no
 * variables.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout/player_type_layout.
 */
public class PlayerTypeLayoutBinding extends LayoutBinding {

    public PlayerTypeLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
