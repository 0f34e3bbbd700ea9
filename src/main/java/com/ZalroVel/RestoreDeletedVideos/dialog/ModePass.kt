/*
 * Selects which password flow DialogPassword labels and validates: turn off, create or change.
 */
package com.ZalroVel.RestoreDeletedVideos.dialog

enum class ModePass {
    TURN_OFF, CREATE, CHANGE
}
