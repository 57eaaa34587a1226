package listeners

import com.taltavio.live.ten.sports.models.FormatDataAudio

/** A row picked in the audio sheet (ExoPlayer). */
interface AudioTrackListener {

    fun onAudioFormatSelected(format: FormatDataAudio, overrideIndex: Int, trackGroupName: String?)
}
