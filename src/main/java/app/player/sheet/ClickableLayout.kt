/*
 * A RelativeLayout whose performClick still runs the superclass click handling, so any attached
 * listener fires, and then returns true whether or not one did.
 */
package app.player.sheet

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

class ClickableLayout : RelativeLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    // Always reports the click as handled
    override fun performClick(): Boolean {
        super.performClick()
        return true
    }
}
