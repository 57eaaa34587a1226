/*
 * Binds the sw600dp player screen layout as an ActivityPlayerScreenBinding, so code typed to the
 * base binding accepts it as well.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp/activity_player_screen.
 */
public class ActivityPlayerScreenSw600dpBinding extends ActivityPlayerScreenBinding {

    public ActivityPlayerScreenSw600dpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
