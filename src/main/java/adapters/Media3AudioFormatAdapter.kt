package adapters

import android.app.Activity
import com.taltavio.live.ten.sports.models.FormatDataAudioMedia3
import listeners.Media3AudioTrackListener

/** The audio sheet's list (Media3): a tap asks for the row's language. */
class Media3AudioFormatAdapter(activity: Activity, private val listener: Media3AudioTrackListener) :
    FormatListAdapter<FormatDataAudioMedia3>(activity) {

    override fun label(item: FormatDataAudioMedia3) = item.name

    override fun onPick(item: FormatDataAudioMedia3, position: Int) =
        listener.onAudioFormatSelected(item, position, item.name)
}
