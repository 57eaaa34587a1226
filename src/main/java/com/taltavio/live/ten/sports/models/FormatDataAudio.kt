package com.taltavio.live.ten.sports.models

import com.google.android.exoplayer2.Tracks

/**
 * A row of the audio sheet (ExoPlayer): name is the track's language, which the row shows and the
 * sheet matches in trackGroup; a null token resets the selection.
 */
data class FormatDataAudio(val name: String?, val token: String?, val trackGroup: Tracks.Group?)
