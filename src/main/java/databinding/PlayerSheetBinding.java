/*
 * Gives the quality sheet its close and cancel buttons and qualityList, found by id once at
 * construction. The button ids match AudioSheetBinding, but the list id differs.
 */
package databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.taltavio.live.ten.sports.R;

/**
 * Binding of layout/player_sheet.
 */
public class PlayerSheetBinding extends LayoutBinding {

    public final Button closeButton;

    public final Button cancelButton;

    public final RecyclerView qualityList;

    /**
     * PlayerSheetsTest's show helper falls back to qualityList when it finds no audioList, which
     * is how it tells this layout from the audio one.
     */
    public PlayerSheetBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        closeButton = root.findViewById(R.id.closeButton);
        cancelButton = root.findViewById(R.id.cancelButton);
        qualityList = root.findViewById(R.id.qualityList);
    }
}
