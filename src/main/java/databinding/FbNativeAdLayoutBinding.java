/*
 * Wraps the native ad layout's root without any view lookups; the LayoutBinding base binds
 * nothing.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout/fb_native_ad_layout.
 */
public class FbNativeAdLayoutBinding extends LayoutBinding {

    public FbNativeAdLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
