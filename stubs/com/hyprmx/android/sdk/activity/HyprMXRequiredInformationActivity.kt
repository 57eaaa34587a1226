/* Stand-in for HyprMX's ad activity (see HyprMX). */
package com.hyprmx.android.sdk.activity

import android.app.Activity

class HyprMXRequiredInformationActivity : Activity()
