/*
 * Event carrying the Context in which an export ad load failed.
 */
package com.obsavel.ads.event

import android.content.Context

data class ExportLoadAdErrorEvent(val context:Context)
