/*
 * Event signalling a home ad load failure, with an optional Context.
 */
package com.obsavel.ads.event

import android.content.Context

data class HomeLoadAdErrorEvent(val context: Context? = null)
