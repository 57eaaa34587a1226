package repository

import com.taltavio.live.ten.sports.models.FormatData
import com.taltavio.live.ten.sports.models.FormatDataAudio
import com.taltavio.live.ten.sports.models.FormatDataAudioMedia3

/**
 * The formats of the media that the player screen holds, listed by the player sheets.
 */
object FormatDataRepository {

    var dataFormats: List<FormatData>? = null

    var dataFormatsAudio: List<FormatDataAudio>? = null

    var dataFormatsAudioMedia3: List<FormatDataAudioMedia3>? = null
}
