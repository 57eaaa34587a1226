/*
 * Holds formatName, the one text view of a format row, found once in the row's root at
 * construction; it is null if the row lacks that id.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.taltavio.live.ten.sports.R;

/**
 * Binding of layout/format_item.
 */
public class FormatItemBinding extends LayoutBinding {

    public final TextView formatName;

    public FormatItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        formatName = root.findViewById(R.id.formatName);
    }
}
