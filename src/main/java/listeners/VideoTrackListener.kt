package listeners

import com.taltavio.live.ten.sports.models.FormatData

/** A row picked in the quality sheet; index is the row's position, 0 being the automatic row. */
interface VideoTrackListener {

    fun onFormatSelected(format: FormatData, index: Int)
}
