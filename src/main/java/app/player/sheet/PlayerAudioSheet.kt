/*
 * Shows a bottom sheet that lists the audio formats in FormatDataRepository.dataFormatsAudio and
 * applies the chosen one to an ExoPlayer 2 player's track selector. The flow matches the other
 * audio sheet: bind and fill the list in onCreateView, size and expand the sheet in onViewCreated,
 * and expand it again in onStart. A chosen row calls back into onAudioFormatSelected, which
 * replaces the player's track-selection parameters and then dismisses the sheet. Nothing is kept
 * between showings apart from binding.
 */
package app.player.sheet

import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.databinding.DataBindingUtil
import com.google.android.exoplayer2.C
import com.taltavio.live.ten.sports.R
import com.taltavio.live.ten.sports.models.FormatDataAudio
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import repository.FormatDataRepository
import com.google.android.exoplayer2.ExoPlayer
import databinding.AudioSheetBinding
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import adapters.AudioFormatAdapter
import listeners.AudioTrackListener

/**
 * heightPercent is 10.5 * (2 + level). For example, level 0 gives 21 percent of the screen height
 * and level 3 gives 52.5.
 */
class PlayerAudioSheet(private val player: ExoPlayer, level: Int) : BottomSheetDialogFragment(),
    AudioTrackListener {

    private val heightPercent: Double = 10.5 * (2 + level)
    /**
     * Assigned in onCreateView and read only through safe calls, so a null bind leaves the sheet
     * without list content or button listeners.
     */
    private var binding: AudioSheetBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set before the dialog exists, so it is applied here in onCreate.
        setStyle(STYLE_NORMAL, R.style.bottomSheetStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.audio_sheet, container, false)

        binding = DataBindingUtil.bind<AudioSheetBinding>(view)
        // Ties data-binding updates to this fragment's lifecycle.
        binding?.setLifecycleOwner(this)

        // Populate audio formats with data
        populateAudioFormats()

        // Set click listeners for buttons
        binding?.closeButton?.setOnClickListener { dismiss() }
        binding?.cancelButton?.setOnClickListener { dismiss() }

        return view
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        // The inflated view's parent is the sheet container that holds the BottomSheetBehavior.
        // from throws if that container has none.
        val bottomSheetBehavior = BottomSheetBehavior.from(requireView().parent as View)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws if the dialog is missing or has no design_bottom_sheet frame.
        val bottomSheet =
            dialog?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!

        // set height
        val percent = heightPercent.toFloat() / 100

        // The height comes from the system display metrics. Example: level 1 gives 31.5 percent,
        // about 630 pixels on a display 2000 pixels tall.
        val displayMetrics = Resources.getSystem().displayMetrics
        val screenRect = Rect(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)
        val newHeight = (screenRect.height() * percent).toInt()
        bottomSheet.layoutParams.height = newHeight

        val behavior = BottomSheetBehavior.from(bottomSheet)
        // The peek height is the whole screen height, which is more than the sheet's height while
        // heightPercent stays below 100.
        behavior.peekHeight = resources.displayMetrics.heightPixels
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.addBottomSheetCallback(AudioSheetCallback())
    }

    /**
     * Both overrides are empty, so registering this callback has no visible effect.
     */
    class AudioSheetCallback : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {}
        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    override fun onAudioFormatSelected(format: FormatDataAudio, overrideIndex: Int, trackGroupName: String?) {

        val newSelectionParameters: TrackSelectionParameters

        // The cast happens first, so a track selector of another type throws before anything is
        // applied.
        val trackSelector = player.trackSelector as DefaultTrackSelector

        // A null token resets the parameters to defaults, which also removes overrides for video
        // and every other track type.
        if (format.token == null) {
            newSelectionParameters =
                TrackSelectionParameters.Builder().build()
        } else {
            // Building on the current parameters keeps everything except the audio overrides,
            // which are cleared next.
            val builder = player.trackSelectionParameters.buildUpon()

            builder.clearOverridesOfType(C.TRACK_TYPE_AUDIO)

            // The last format whose value matches the requested one wins
            var languageOverride: TrackSelectionOverride? = null
            // Throws if trackGroup is null; a size of 0 leaves languageOverride null.
            for (formatIndex in 0 until format.trackGroup?.length!!) {
                // A null trackGroupName matches only formats whose language is also null.
                if (format.trackGroup.mediaTrackGroup.getFormat(formatIndex).language == trackGroupName) {
                    // Example: with languages [fr, en, fr] and a trackGroupName of fr, the loop
                    // keeps index 0 and then index 2, so the override targets index 2.
                    languageOverride = TrackSelectionOverride(format.trackGroup.mediaTrackGroup, formatIndex)
                }
            }

            // When nothing matches, audio is left with no override and the other current
            // parameters carry over.
            if (languageOverride != null) {
                builder.setOverrideForType(languageOverride)
            }

            newSelectionParameters = builder.build()
        }

        // setParameters replaces the selector's whole parameter set with the one built above.
        trackSelector.setParameters(newSelectionParameters)
        dismiss()
    }

    private fun populateAudioFormats() {
        // The list is filled only when the repository holds at least one audio format; otherwise
        // audioList gets no adapter.
        if (FormatDataRepository.dataFormatsAudio?.isNotEmpty() == true) {
            // Passing this sheet as the listener routes a chosen row back to
            // onAudioFormatSelected.
            val adapter = AudioFormatAdapter(requireActivity(), this)
            binding?.audioList?.layoutManager = LinearLayoutManager(context)
            binding?.audioList?.adapter = adapter
            adapter.submitList(FormatDataRepository.dataFormatsAudio)
        }
    }
}
