package adapters

import android.app.Activity
import com.taltavio.live.ten.sports.models.FormatDataAudio
import listeners.AudioTrackListener

/** The audio sheet's list (ExoPlayer): a tap asks for the row's language. */
class AudioFormatAdapter(activity: Activity, private val listener: AudioTrackListener) :
    FormatListAdapter<FormatDataAudio>(activity) {

    override fun label(item: FormatDataAudio) = item.name

    override fun onPick(item: FormatDataAudio, position: Int) =
        listener.onAudioFormatSelected(item, position, item.name)
}
