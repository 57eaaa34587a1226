/*
 * Wraps the playback control layout's root; no views are looked up, and the binding step does
 * nothing.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout/exo_playback_control_view.
 */
public class ExoPlaybackControlViewBinding extends LayoutBinding {

    public ExoPlaybackControlViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
