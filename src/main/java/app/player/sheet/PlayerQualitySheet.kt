/*
 * Shows a bottom sheet that lists the video formats in FormatDataRepository.dataFormats and
 * applies the chosen one as a video track override on an ExoPlayer 2 player. onCreateView binds
 * the layout and calls setupViews, which fills the list and wires the buttons to dismiss.
 * onViewCreated sizes the sheet from level and expands it, and onStart expands it again once the
 * dialog is shown. A chosen row reaches onFormatSelected, which replaces the track-selection
 * parameters and closes the sheet.
 */
package app.player.sheet

import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.google.android.exoplayer2.C
import com.taltavio.live.ten.sports.R
import com.taltavio.live.ten.sports.models.FormatData
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import adapters.VideoFormatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import databinding.PlayerSheetBinding
import repository.FormatDataRepository
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import listeners.VideoTrackListener

class PlayerQualitySheet(val player: ExoPlayer, level: Int) : BottomSheetDialogFragment(),
    VideoTrackListener {
    private var binding: PlayerSheetBinding? = null
    /**
     * heightPercent is 10.5 * (1.5 + level). For example, level 0 gives 15.75 percent of the
     * screen height and level 1 gives 26.25.
     */
    val heightPercent: Double = 10.5 * (1.5 + level)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only works before the dialog is created, so it stays in onCreate.
        setStyle(STYLE_NORMAL, R.style.bottomSheetStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.player_sheet, container, false)

        binding = DataBindingUtil.bind<PlayerSheetBinding>(view)
        binding?.setLifecycleOwner(this)

        // setupViews reads binding, so it has to run after the bind above.
        setupViews()

        return view
    }

    fun setupViews() {
        // A null or empty repository list leaves qualityList without a layout manager or adapter,
        // so it shows nothing.
        if (FormatDataRepository.dataFormats?.isNotEmpty() == true) {
            val adapter = VideoFormatAdapter(requireActivity(), this)
            binding?.qualityList?.layoutManager = LinearLayoutManager(context)
            binding?.qualityList?.adapter = adapter
            adapter.submitList(FormatDataRepository.dataFormats)
        }

        // The buttons are wired even when the list is empty, so the sheet can always be closed.
        binding?.closeButton?.setOnClickListener { dismiss() }
        binding?.cancelButton?.setOnClickListener { dismiss() }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        // The inflated view's parent is the container that holds the BottomSheetBehavior. from
        // throws if that container has none.
        val bottomSheetBehavior = BottomSheetBehavior.from(requireView().parent as View)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The !! throws when there is no dialog or no design_bottom_sheet frame in it.
        val bottomSheet =
            dialog?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!

        // set height
        val percent = heightPercent.toFloat() / 100

        // These are the system display metrics, not the fragment's. Example: level 1 gives 26.25
        // percent, about 525 pixels on a 2000-pixel-tall display.
        val displayMetrics = Resources.getSystem().displayMetrics
        val screenRect = Rect(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)
        val newHeight = (screenRect.height() * percent).toInt()
        bottomSheet.layoutParams.height = newHeight

        val behavior = BottomSheetBehavior.from(bottomSheet)
        // The peek height is the full screen height, which is taller than the sheet itself while
        // heightPercent is below 100.
        behavior.peekHeight = resources.displayMetrics.heightPixels
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.addBottomSheetCallback(PlayerSheetCallback())
    }

    /**
     * Both overrides are empty, so the registered callback ignores sliding and state changes.
     */
    class PlayerSheetCallback : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {}
        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    override fun onFormatSelected(format: FormatData, index: Int) {

        // The cast runs before either branch, so a trackSelector of another type throws before
        // anything is applied.
        val trackSelector = player.trackSelector as DefaultTrackSelector
        val newSelectionParameters: TrackSelectionParameters

        // A null token resets all parameters to defaults, which also wipes any audio override set
        // on this player.
        if (format.token == null) {
            newSelectionParameters =
                TrackSelectionParameters.Builder().build()
        } else {
            // Building on the current parameters keeps the audio and other settings; only the
            // video overrides are cleared before the new one is added.
            val builder = player.trackSelectionParameters.buildUpon()

            builder.clearOverridesOfType(C.TRACK_TYPE_VIDEO)

            // Override the chosen track group with the item before the selected index
            val trackOverride = format.trackGroup?.mediaTrackGroup?.let { TrackSelectionOverride(it, index - 1) }
            // Example: an index of 3 overrides track 2 of mediaTrackGroup. If trackGroup or its
            // mediaTrackGroup is null, no override is added and video keeps only the cleared
            // state.
            if (trackOverride != null) {
                builder.setOverrideForType(trackOverride)
            }

            newSelectionParameters = builder.build()
        }

        trackSelector.setParameters(newSelectionParameters)
        // Dismissal follows setParameters, so the sheet closes only after the new selection has
        // been handed to the selector.
        this.dismiss()
    }

}
