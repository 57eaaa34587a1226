package com.taltavio.live.ten.sports.models

import androidx.media3.common.Tracks

/**
 * A row of the audio sheet (Media3): name is the track's language, which the row shows and the
 * sheet matches in trackGroup; a null token resets the selection.
 */
data class FormatDataAudioMedia3(val name: String?, val token: String?, val trackGroup: Tracks.Group?)
