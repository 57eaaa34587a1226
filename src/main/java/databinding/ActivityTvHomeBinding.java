/*
 * Wraps the TV home layout's root without looking up views; LayoutBinding's no-op bindings do the
 * rest.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout/activity_tv_home.
 */
public class ActivityTvHomeBinding extends LayoutBinding {

    public ActivityTvHomeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
