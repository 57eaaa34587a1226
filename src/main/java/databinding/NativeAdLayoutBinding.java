/*
 * Wraps the native ad layout's root; it looks up no views, and its bindings do nothing.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout/native_ad_layout.
 */
public class NativeAdLayoutBinding extends LayoutBinding {

    public NativeAdLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
