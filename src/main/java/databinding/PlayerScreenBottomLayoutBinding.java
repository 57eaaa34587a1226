/*
 * Wraps the player screen's bottom layout root without any view lookups; the LayoutBinding base
 * leaves binding steps empty.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout/player_screen_bottom_layout.
 */
public class PlayerScreenBottomLayoutBinding extends LayoutBinding {

    public PlayerScreenBottomLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
