package com.taltavio.live.ten.sports.models

import com.google.android.exoplayer2.Tracks

/**
 * A row of the quality sheet: name is what the row shows; a null token is the automatic row, which
 * resets the selection. trackGroup is the player's video track group.
 */
data class FormatData(val name: String, val token: String?, val trackGroup: Tracks.Group?)
