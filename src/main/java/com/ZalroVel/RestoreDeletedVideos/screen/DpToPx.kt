package com.ZalroVel.RestoreDeletedVideos.screen

import android.content.Context

/**
 * Density-independent pixels to pixels on this display.
 */
fun dpToPx(dp: Float, context: Context): Int {
    return Math.round(dp * context.resources.displayMetrics.density)
}
