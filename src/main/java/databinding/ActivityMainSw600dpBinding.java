/*
 * Binds the sw600dp main layout through ActivityMainBinding, so fragmentHost is looked up in this
 * wider layout's root too.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp/activity_main.
 */
public class ActivityMainSw600dpBinding extends ActivityMainBinding {

    public ActivityMainSw600dpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
