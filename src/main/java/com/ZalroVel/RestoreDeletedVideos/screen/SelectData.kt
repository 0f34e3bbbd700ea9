/*
 * Mutable holder pairing a selection count with an all flag.
 */
package com.ZalroVel.RestoreDeletedVideos.screen

class SelectData(var count: Int, var all: Boolean) {

}
