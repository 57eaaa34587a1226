/*
 * Binds the sw600dp playback control layout as an ExoPlaybackControlViewBinding, so code typed to
 * the base binding also accepts this layout.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp/exo_playback_control_view.
 */
public class ExoPlaybackControlViewSw600dpBinding extends ExoPlaybackControlViewBinding {

    public ExoPlaybackControlViewSw600dpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
