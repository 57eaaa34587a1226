/*
 * Gives the audio sheet its close and cancel buttons and its track list, each found by id in the
 * root once, at construction.
 */
package databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.taltavio.live.ten.sports.R;

/**
 * Binding of layout/audio_sheet.
 */
public class AudioSheetBinding extends LayoutBinding {

    public final Button closeButton;

    public final Button cancelButton;

    public final RecyclerView audioList;

    /**
     * PlayerSheetsTest clicks cancelButton to dismiss a Media3 audio sheet, and its show helper
     * looks for audioList before any other list.
     */
    public AudioSheetBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        closeButton = root.findViewById(R.id.closeButton);
        cancelButton = root.findViewById(R.id.cancelButton);
        audioList = root.findViewById(R.id.audioList);
    }
}
