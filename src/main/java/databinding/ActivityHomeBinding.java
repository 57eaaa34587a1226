/*
 * Wraps the home layout's root without looking up any views; LayoutBinding supplies the empty
 * binding behaviour.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout/activity_home.
 */
public class ActivityHomeBinding extends LayoutBinding {

    public ActivityHomeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
