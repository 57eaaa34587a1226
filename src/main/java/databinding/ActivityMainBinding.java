/*
 * Exposes the main layout's fragment host container, looked up once in the root at construction;
 * no binding pass updates it later.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.FragmentContainerView;

import com.taltavio.live.ten.sports.R;

/**
 * Binding of layout/activity_main.
 */
public class ActivityMainBinding extends LayoutBinding {

    public final FragmentContainerView fragmentHost;

    /**
     * fragmentHost stays null if this root lacks that id.
     */
    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        fragmentHost = root.findViewById(R.id.fragmentHost);
    }
}
