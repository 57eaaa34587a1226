/*
 * Holds the splash layout's loading image, offline layout and retry button, each found by id in
 * the inflated root once, when the binding is built; LayoutBinding's empty executeBindings never
 * refreshes them.
 */
package com.taltavio.live.ten.sports.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.taltavio.live.ten.sports.R;

import databinding.LayoutBinding;

/**
 * Binding of layout/activity_splash.
 */
public class ActivitySplashBinding extends LayoutBinding {

    public final ImageView loadingImage;

    public final LinearLayout offlineLayout;

    public final Button retryButton;

    /**
     * Each field is null when the root has no view with that id.
     */
    public ActivitySplashBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        loadingImage = root.findViewById(R.id.loadingImage);
        offlineLayout = root.findViewById(R.id.offlineLayout);
        retryButton = root.findViewById(R.id.retryButton);
    }
}
