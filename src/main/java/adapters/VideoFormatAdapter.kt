package adapters

import android.app.Activity
import com.taltavio.live.ten.sports.models.FormatData
import listeners.VideoTrackListener

/** The quality sheet's list: a tap asks for the row's position. */
class VideoFormatAdapter(activity: Activity, private val listener: VideoTrackListener) :
    FormatListAdapter<FormatData>(activity) {

    override fun label(item: FormatData) = item.name

    override fun onPick(item: FormatData, position: Int) = listener.onFormatSelected(item, position)
}
