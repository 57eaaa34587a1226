package listeners

import com.taltavio.live.ten.sports.models.FormatDataAudioMedia3

/** A row picked in the audio sheet (Media3). */
interface Media3AudioTrackListener {

    fun onAudioFormatSelected(format: FormatDataAudioMedia3, overrideIndex: Int, trackGroupName: String?)
}
