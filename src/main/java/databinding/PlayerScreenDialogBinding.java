/*
 * Wraps the player screen dialog layout's root; it looks up no views, and LayoutBinding's bindings
 * do nothing.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout/player_screen_dialog.
 */
public class PlayerScreenDialogBinding extends LayoutBinding {

    public PlayerScreenDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
