/*
 * Pairs a folder path with the set of its child file paths.
 */
package com.ZalroVel.RestoreDeletedVideos.screen

import java.util.HashSet

class FolderData(var pathFolder: String, var listChild: HashSet<String>)
