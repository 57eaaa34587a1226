/*
 * Robolectric tests for the player's audio and quality bottom sheets. Each test fills the matching
 * FormatDataRepository list and opens a sheet over a real ExoPlayer or Media3 player. It then taps
 * a row and reads the track selector's overrides to see what the tap applied. The helpers idle the
 * paused main looper, so dialogs and list rows exist before they are queried. clear empties the
 * repository after each test.
 */
package app.player.sheet

import android.content.res.Resources
import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.taltavio.live.ten.sports.R
import com.taltavio.live.ten.sports.models.FormatData
import com.taltavio.live.ten.sports.models.FormatDataAudio
import com.taltavio.live.ten.sports.models.FormatDataAudioMedia3
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import repository.FormatDataRepository
import androidx.media3.common.Format as Media3Format
import androidx.media3.common.TrackGroup as Media3TrackGroup
import androidx.media3.common.Tracks as Media3Tracks
import androidx.media3.exoplayer.ExoPlayer as Media3Player
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector as Media3TrackSelector

/**
 * The fixed 360 by 720 dp screen keeps the sheet height and row fit checks the same on every run.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlayerSheetsTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own set-up activity whose
     * fragment manager hosts the sheets.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * The repository is a process-wide object, so a list left behind would feed the next test's
     * sheet.
     */
    @After
    fun clear() {
        FormatDataRepository.dataFormats = null
        FormatDataRepository.dataFormatsAudio = null
        FormatDataRepository.dataFormatsAudioMedia3 = null
    }

    /**
     * Runs queued main-looper work, because showing a dialog or scrolling a list posts work
     * instead of doing it at once.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun show(sheet: DialogFragment): RecyclerView? {
        sheet.show(activity.supportFragmentManager, "sheet")
        idle()
        // The helper tries the audio list id first and falls back to the quality list id, so one
        // helper serves all three sheet types.
        val list = sheet.dialog!!.findViewById<RecyclerView?>(R.id.audioList)
            ?: sheet.dialog!!.findViewById(R.id.qualityList)
        return list
    }

    private fun tap(list: RecyclerView, position: Int) {
        // Scrolling first lays the row out, because findViewHolderForAdapterPosition gives null
        // for a row that is not bound.
        list.scrollToPosition(position)
        idle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    /**
     * Builds one audio TrackGroup with one format per language, in the order given.
     */
    private fun audio(vararg languages: String) =
        TrackGroup(*languages.map { Format.Builder().setSampleMimeType("audio/mp4a-latm").setLanguage(it).build() }.toTypedArray())

    @Test
    fun audioSheetOpensAtItsHeightAndAppliesTheLastMatchingTrack() {
        val player = ExoPlayer.Builder(activity).build()
        // The track languages are en, de and en at indices 0, 1 and 2, so the "en" row should pick
        // index 2, the last match.
        val group = Tracks.Group(audio("en", "de", "en"), false, IntArray(3) { 4 }, BooleanArray(3))
        FormatDataRepository.dataFormatsAudio = listOf(FormatDataAudio("Auto", null, null), FormatDataAudio("en", "t", group))
        val sheet = PlayerAudioSheet(player, 0)
        val list = show(sheet)!!
        val frame = sheet.dialog!!.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        // The sheet's frame is 21% of the screen height, cut down to an int.
        assertEquals((Resources.getSystem().displayMetrics.heightPixels * 0.21f).toInt(), frame!!.layoutParams.height)
        // There are two rows: the automatic row and "en".
        assertEquals(2, list.adapter!!.itemCount)

        tap(list, 1)
        val override = (player.trackSelector as DefaultTrackSelector).parameters.overrides.values.single()
        assertEquals(group.mediaTrackGroup, override.mediaTrackGroup)
        assertEquals(listOf(2), override.trackIndices)
        // A row tap closes the sheet, so it is either being removed or already gone.
        assertTrue(sheet.isRemoving || sheet.dialog == null)

        // A fresh sheet's row 0 has a null token, so tapping it clears the override set earlier.
        val again = PlayerAudioSheet(player, 0)
        tap(show(again)!!, 0)
        assertTrue((player.trackSelector as DefaultTrackSelector).parameters.overrides.isEmpty())
        player.release()
    }

    @Test
    fun media3AudioSheetAppliesTheTrackAndEmptyRepositoryShowsNothing() {
        val player = Media3Player.Builder(activity).build()
        // The languages are fr at index 0 and es at index 1, so the "es" row overrides track index
        // 1.
        val formats = listOf("fr", "es").map { Media3Format.Builder().setSampleMimeType("audio/mp4a-latm").setLanguage(it).build() }
        val group = Media3Tracks.Group(Media3TrackGroup(*formats.toTypedArray()), false, IntArray(2) { 4 }, BooleanArray(2))
        FormatDataRepository.dataFormatsAudioMedia3 = listOf(FormatDataAudioMedia3("es", "t", group))
        tap(show(PlayerAudioMedia3Sheet(player, 1))!!, 0)
        val override = (player.trackSelector as Media3TrackSelector).parameters.overrides.values.single()
        assertEquals(listOf(1), override.trackIndices)

        // With an empty list the sheet leaves its list without an adapter, and cancel still
        // dismisses the dialog.
        FormatDataRepository.dataFormatsAudioMedia3 = emptyList()
        val empty = PlayerAudioMedia3Sheet(player, 1)
        assertNull(show(empty)!!.adapter)
        empty.dialog!!.findViewById<android.view.View>(R.id.cancelButton)!!.performClick()
        idle()
        assertNull(empty.dialog)
        player.release()
    }

    @Test
    fun qualitySheetListsAutoFirstAndOverridesIndexMinusOne() {
        val player = ExoPlayer.Builder(activity).build()
        // The video tracks have heights 360 and 720, and the rows are Auto, 360p and 720p. The
        // automatic row takes position 0, so row 2 maps to track index 1.
        val video = TrackGroup(*listOf(360, 720).map { Format.Builder().setSampleMimeType("video/avc").setHeight(it).build() }.toTypedArray())
        val group = Tracks.Group(video, true, IntArray(2) { 4 }, BooleanArray(2))
        FormatDataRepository.dataFormats = listOf(FormatData("Auto", null, null), FormatData("360p", "q", group), FormatData("720p", "q", group))
        val list = show(PlayerQualitySheet(player, 0))!!
        assertEquals(3, list.adapter!!.itemCount)
        // At level 0 the buttons leave the list a whole row at least, and it scrolls to the rest.
        assertTrue(list.getChildAt(0).bottom <= list.height && list.canScrollVertically(1))
        tap(list, 2)
        val override = (player.trackSelector as DefaultTrackSelector).parameters.overrides.values.single()
        assertEquals(listOf(1), override.trackIndices)

        // Reopening the sheet and tapping the automatic row removes the override again.
        tap(show(PlayerQualitySheet(player, 0))!!, 0)
        assertTrue((player.trackSelector as DefaultTrackSelector).parameters.overrides.isEmpty())
        player.release()
    }
}
