/*
 * Collects the More screen's views: seven text entries, a notification switch, a dark-mode switch
 * and a layout for the dark-mode row. Each is looked up by id in the root once, at construction,
 * and nothing rebinds them later.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.appcompat.widget.SwitchCompat;

import com.taltavio.live.ten.sports.R;

/**
 * Binding of layout/fragment_more.
 */
public class FragmentMoreBinding extends LayoutBinding {

    public final TextView rateApp;

    public final TextView contactUs;

    public final TextView shareApp;

    public final TextView privacyPolicy;

    public final TextView facebook;

    public final TextView twitter;

    public final TextView instagram;

    public final SwitchCompat notificationSwitch;

    public final SwitchCompat darkModeSwitch;

    public final LinearLayout darkModeLayout;

    /**
     * The lookups search only this root, so a view missing from the layout leaves its field null;
     * no later pass fills it, because executeBindings is empty.
     */
    public FragmentMoreBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        rateApp = root.findViewById(R.id.rateApp);
        contactUs = root.findViewById(R.id.contactUs);
        shareApp = root.findViewById(R.id.shareApp);
        privacyPolicy = root.findViewById(R.id.privacyPolicy);
        facebook = root.findViewById(R.id.facebook);
        twitter = root.findViewById(R.id.twitter);
        instagram = root.findViewById(R.id.instagram);
        notificationSwitch = root.findViewById(R.id.notificationSwitch);
        darkModeSwitch = root.findViewById(R.id.darkModeSwitch);
        darkModeLayout = root.findViewById(R.id.darkModeLayout);
    }
}
