package app.player.sheet

import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.taltavio.live.ten.sports.ResourceIds
import com.taltavio.live.ten.sports.models.FormatData
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import databinding.PlayerSheetBinding
import fg.t_2
import li.b0_2
import li.m_2
import li.z_2
import listeners.VideoTrackListener

class PlayerQualitySheet(val player: t_2, level: Int) : BottomSheetDialogFragment(),
    VideoTrackListener {
    private var binding: PlayerSheetBinding? = null
    /**
     * Percent of screen height. Level 0 gives 15.75 and level 2 gives 36.75.
     */
    val heightPercent: Double = 10.5 * (1.5 + level)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, ResourceIds.BoolIds.bottomSheetStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(ResourceIds.StringIds.playerSheet, container, false)

        binding = b3.m_2.a(view) as PlayerSheetBinding?
        binding?.setLifecycleOwner(this)

        setupViews()

        return view
    }

    fun setupViews() {
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, while onViewCreated expands the sheet only once, when the view
        // is created.
        val bottomSheetBehavior = BottomSheetBehavior.from(requireView().parent as View)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var newHeight: Int
        val dialog = dialog

        // Throws if the dialog is absent or has no frame with this id.
        val bottomSheet =
            dialog?.findViewById<FrameLayout>(wi.a_2.h_2.I)!!

        // set height
        val percent = heightPercent.toFloat() / 100

        val displayMetrics = Resources.getSystem().displayMetrics
        val screenRect = Rect(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)
        screenRect.width()
        // At 15.75 percent of a 2000 px screen this is 2000 * 0.1575 = 315 px, truncated toward
        // zero.
        newHeight = (screenRect.height() * percent).toInt()
        bottomSheet.layoutParams.height = newHeight

        val behavior = BottomSheetBehavior.from(bottomSheet)
        // Peek height equals the full display height, so the collapsed state shows the whole sheet
        // rather than a shorter slice.
        behavior.peekHeight = resources.displayMetrics.heightPixels
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.addBottomSheetCallback(PlayerSheetCallback())
    }

    class PlayerSheetCallback : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {}
        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    override fun onFormatSelected(viewId: FormatData, index: Int) {

        val bandwidthValues = arrayListOf(2, 1, 3, 4)

        // The cast runs before either branch, so an i0() result of another type throws before
        // anything is applied.
        val dd = player.i0() as m_2
        var newSelectionParameters: b0_2?

        if (viewId.token == null) {
            // A null token ignores index and the track group entirely.
            newSelectionParameters =
                b0_2.a_2().B()
        } else {
            val tm = player?.x()
            val builder = tm?.A()

            builder?.E(bandwidthValues[0])

            // Override the chosen track group with the item before the selected index
            val trackOverride = viewId.trckGroup?.c()?.let { z_2(it, index - 1) }
            // Index must be at least 1 to give a non-negative position; index 3 selects position
            // 2.
            if (trackOverride != null && builder != null) {
                builder.X(trackOverride)
            }

            newSelectionParameters = builder?.B()
        }

        // This is null when x() or its builder is null; nothing is applied then, but the sheet
        // still dismisses.
        if (newSelectionParameters != null) {
            dd.m(newSelectionParameters)
        }
        this.dismiss()
    }

}
