/*
 * Wraps the player screen layout's root and looks up no views; the LayoutBinding base binds no
 * variables.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout/activity_player_screen.
 */
public class ActivityPlayerScreenBinding extends LayoutBinding {

    public ActivityPlayerScreenBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
