/*
 * Wraps the player screen's bottom language layout root; no views are looked up, and the bindings
 * are empty.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout/player_screen_bottom_lang.
 */
public class PlayerScreenBottomLangBinding extends LayoutBinding {

    public PlayerScreenBottomLangBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
