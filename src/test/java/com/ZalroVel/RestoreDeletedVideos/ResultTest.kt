/*
 * Robolectric tests of the results screen: the all-videos grid, the folder pages, selection,
 * delete, restore and recreation. Three videos sit in two folders: Download holds a and b, and Old
 * holds c. Most tests scan them, open ResultActivity and act through the small extensions below,
 * which find fragments, tap item views and read texts. Assertions check what the views show, the
 * shared ResultData lists, and the files on disk after a delete or restore. The last two tests
 * drive DeleteDialog and VideoAdapter directly.
 */
package com.ZalroVel.RestoreDeletedVideos

import android.media.MediaMetadataRetriever
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ZalroVel.RestoreDeletedVideos.adapter.VideoAdapter
import com.ZalroVel.RestoreDeletedVideos.dialog.DeleteDialog
import com.ZalroVel.RestoreDeletedVideos.dialog.ModeDialog
import com.ZalroVel.RestoreDeletedVideos.screen.AllFragment
import com.ZalroVel.RestoreDeletedVideos.screen.FolderDetailFragment
import com.ZalroVel.RestoreDeletedVideos.screen.FolderFragment
import com.ZalroVel.RestoreDeletedVideos.screen.LockScreenActivity
import com.ZalroVel.RestoreDeletedVideos.screen.ResultActivity
import com.ZalroVel.RestoreDeletedVideos.sub.Man1Bo2
import com.ZalroVel.RestoreDeletedVideos.sub.Man2Bo2
import com.ZalroVel.RestoreDeletedVideos.task.PrefMn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File
import java.util.HashSet

class ResultTest : AppTest() {
    /**
     * b and c are written with header values 0x1C and 0x20, which the scanner also accepts, so the
     * results hold all three files.
     */
    private val a = video("Download/a.mp4")
    private val b = video("Download/b.mp4", 0x1C)
    private val c = video("Old/c.mp4", 0x20)

    private fun ResultActivity.grid(): RecyclerView = supportFragmentManager.fragments.filterIsInstance<AllFragment>().single().recycleView
    private fun ResultActivity.folders(): RecyclerView = supportFragmentManager.fragments.filterIsInstance<FolderFragment>().single().recycleView
    private fun ResultActivity.detail() = supportFragmentManager.findFragmentById(R.id.frame_content) as FolderDetailFragment?
    private fun View.tap() {
        performClick()
        idle()
    }
    /**
     * Looks the path up in listVideo and taps the grid item at that index; this holds only while
     * the grid lists videos in listVideo's order.
     */
    private fun ResultActivity.tap(path: String) = grid().items()[resultData.listVideo.value!!.indexOf(path)].tap()
    private fun ResultActivity.tapFirstInFolder() = detail()!!.recycleView.items()[0].tap()
    /**
     * Needs every item bound on screen: findViewHolderForAdapterPosition gives null for an item
     * not laid out, and the !! then throws.
     */
    private fun RecyclerView.items() = (0 until adapter!!.itemCount).map { findViewHolderForAdapterPosition(it)!!.itemView }
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * An item counts as selected when its selectedFrame is visible.
     */
    private fun RecyclerView.selectedCount() = items().count { it.findViewById<View>(R.id.selectedFrame).visibility == View.VISIBLE }
    private fun ResultActivity.selectedCount() = grid().selectedCount()
    /**
     * DisableScrollViewPager answers false to every touch while paging is off, so this reports
     * whether swiping is allowed.
     */
    private fun ResultActivity.swipes() = viewPager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
    private fun ResultActivity.openFolder(name: String) {
        click(R.id.folderType)
        // single fails unless exactly one folder card bears this name.
        folders().items().single { it.text(R.id.nameFolder) == name }.tap()
    }

    /**
     * Presses sure, checks that the loading view appears, runs the queued background work, and
     * expects the dialog to close once that work ends.
     */
    private fun confirm() {
        val dialog = latestDialog() as DeleteDialog
        dialog.click(R.id.sure)
        assertEquals(View.VISIBLE, dialog.loading.visibility)
        runTasks()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun resultsShowEveryVideoAndEachFolder() {
        // 65000 ms shows as 01:05; videos without duration metadata show 00:00.
        ShadowMediaMetadataRetriever.addMetadata(a, MediaMetadataRetriever.METADATA_KEY_DURATION, "65000")
        val result = scanAndOpenResult()
        assertEquals("Found 3 deleted videos", result.text(R.id.notifyText))
        val times = result.resultData.listVideo.value!!.zip(result.grid().items().map { it.text(R.id.timeTv) }).toMap()
        assertEquals(mapOf(a to "01:05", b to "00:00", c to "00:00"), times)
        assertTrue(result.allType.isSelected)

        result.click(R.id.folderType)
        assertEquals(1, result.viewPager.currentItem)
        assertTrue(result.folderType.isSelected && !result.allType.isSelected)
        assertNotEquals(result.allType.currentTextColor, result.folderType.currentTextColor)
        val cards = result.folders().items().associate { it.text(R.id.nameFolder) to it.text(R.id.countFolder) }
        // Folder cards count their videos, using the singular for one.
        assertEquals(mapOf("Download" to "2 Videos", "Old" to "1 Video"), cards)

        result.openFolder("Download")
        // An open folder swaps the type header for a folder header naming it; back removes the
        // detail fragment and brings the type header back.
        assertTrue(result.shown(R.id.headerFolder) && !result.shown(R.id.headerType))
        assertEquals("Download", result.text(R.id.folderName))
        assertEquals(2, result.detail()!!.adapter.itemCount)
        result.click(R.id.backFolder)
        assertNull(result.detail())
        assertTrue(result.shown(R.id.headerType))

        result.click(R.id.allType)
        assertEquals(0, result.viewPager.currentItem)
    }

    @Test
    fun tapsAndTheAllButtonSelectVideos() {
        val result = scanAndOpenResult()
        // Paging works before anything is selected; the first tap enters selection mode, shows the
        // action buttons and turns paging off.
        assertTrue(result.swipes())
        result.tap(a)
        assertEquals("1 Selected", result.text(R.id.countSelectTv))
        assertTrue(result.shown(R.id.headerSelect) && result.shown(R.id.layoutBtn))
        assertFalse(result.btnAll.isSelected)
        assertFalse(result.swipes())

        // From a partial selection, buttonAll selects all three videos; pressed again, it clears
        // them all.
        result.click(R.id.buttonAll)
        assertEquals("3 Selected", result.text(R.id.countSelectTv))
        assertEquals(3, result.selectedCount())
        assertTrue(result.btnAll.isSelected)
        result.click(R.id.buttonAll)
        assertEquals("0 Selected", result.text(R.id.countSelectTv))
        assertEquals(0, result.selectedCount())

        result.tap(b)
        // Cancel clears the selection, hides the buttons and turns paging back on.
        result.click(R.id.cancel_select)
        assertEquals(0, result.selectedCount())
        assertTrue(result.shown(R.id.headerType) && !result.shown(R.id.layoutBtn))
        assertTrue(result.swipes())
    }

    @Test
    fun selectionCountsFollowEachTapAndTheOpenFolder() {
        val result = scanAndOpenResult()
        result.tap(a)
        result.tap(b)
        assertEquals("2 Selected", result.text(R.id.countSelectTv))
        assertFalse(result.btnAll.isSelected)
        result.tap(c)
        // btnAll follows the selection: it turns on once every video has been tapped and off when
        // one is tapped again.
        assertTrue(result.btnAll.isSelected)
        result.tap(c)
        assertFalse(result.btnAll.isSelected)
        result.click(R.id.cancel_select)

        result.openFolder("Download")
        result.tapFirstInFolder()
        // Inside a folder, select-all covers only that folder's two videos, both in the shown
        // count and in listSelected.
        result.click(R.id.buttonAll)
        assertEquals("2 Selected", result.text(R.id.countSelectTv))
        assertEquals(2, result.resultData.listSelected.value!!.size)
        assertFalse(result.swipes())
    }

    @Test
    fun deleteRemovesTheSelectedFilesFromDiskAndLists() {
        val result = scanAndOpenResult()
        result.tap(a)
        // Only a's file is removed; the notice, listVideo, the grid and the Download card all drop
        // it.
        result.click(R.id.delete)
        confirm()
        assertFalse(File(a).exists())
        assertTrue(File(b).exists() && File(c).exists())
        assertEquals("You have successfully\ndeleted 1 videos.", latestDialog().text(R.id.askTv))
        assertEquals(listOf(b, c).sorted(), result.resultData.listVideo.value!!.sorted())
        assertEquals(2, result.grid().adapter!!.itemCount)
        assertEquals("1 Video", result.folders().items().single { it.text(R.id.nameFolder) == "Download" }.text(R.id.countFolder))
    }

    @Test
    fun emptyingAnOpenedFolderReturnsToTheFolderPage() {
        val result = scanAndOpenResult()
        result.openFolder("Old")
        // Deleting every video of the open folder closes the folder and removes its card; opening
        // the other folder afterwards starts with nothing selected.
        result.click(R.id.buttonAll)
        result.click(R.id.delete)
        confirm()
        assertFalse(File(c).exists())
        assertNull(result.detail())
        assertTrue(result.shown(R.id.headerType))
        assertEquals(listOf("Download"), result.folders().items().map { it.text(R.id.nameFolder) })
        result.openFolder("Download")
        assertEquals(0, result.detail()!!.recycleView.selectedCount())
        assertFalse(result.shown(R.id.layoutBtn))
    }

    @Test
    fun recreatedResultsKeepDeletionsAndOnlyTheOpenFolder() {
        val controller = scanResults()
        var result = controller.get()
        result.openFolder("Old")
        result.click(R.id.buttonAll)
        result.click(R.id.delete)
        confirm()
        // The recreated activity still lacks the deleted c and reopens no folder, because Old was
        // emptied.
        result = controller.recreate().get()
        idle()
        assertEquals(listOf(a, b).sorted(), result.resultData.listVideo.value!!.sorted())
        assertNull(result.detail())

        result.openFolder("Download")
        // A folder that is open during recreation comes back exactly once, with its header, and
        // back still closes it.
        result = controller.recreate().get()
        idle()
        assertEquals(1, result.supportFragmentManager.fragments.count { it is FolderDetailFragment })
        assertTrue(result.shown(R.id.headerFolder))
        result.click(R.id.backFolder)
        assertNull(result.detail())
        assertTrue(result.shown(R.id.headerType))
    }

    /** The restore task reads the host's paused clock, so every copy is made in the same millisecond. */
    @Test
    @Config(instrumentedPackages = ["com.ZalroVel.RestoreDeletedVideos.task"])
    fun proUserRestoresEachSelectedVideo() {
        // Restoring needs pro: each selected file is copied into Video_Recovery under a Restore_
        // name with two numbers, and the copies match the sources byte for byte as a set.
        PrefMn.saveVip(app, true)
        val result = scanAndOpenResult()
        result.click(R.id.buttonAll)
        result.click(R.id.restore)
        assertEquals("RESTORE", (latestDialog() as DeleteDialog).title.text)
        confirm()
        val restored = storage("Video_Recovery").listFiles()!!
        assertEquals(3, restored.size)
        assertTrue(restored.all { it.name.matches(Regex("Restore_\\d+_\\d+\\.mp4")) })
        assertEquals(listOf(a, b, c).map { File(it).readBytes().toList() }.toSet(), restored.map { it.readBytes().toList() }.toSet())
        assertEquals("You have successfully\nrestored 3 videos.", latestDialog().text(R.id.askTv))
        // The selection is cleared after the restore.
        assertEquals(0, result.selectedCount())
    }

    @Test
    fun userWhoIsNotProGetsTheOffersAndNoRestore() {
        val result = scanAndOpenResult()
        // Without pro, restore opens the Man1Bo2 offer, whose freeTrial closes it and opens
        // Man2Bo2; nothing is copied, and a missing folder gives null from listFiles, counted as
        // 0.
        result.tap(a)
        result.click(R.id.restore)
        val offer = latestDialog() as Man1Bo2
        idle()
        offer.click(R.id.freeTrial)
        assertFalse(offer.isShowing)
        assertTrue(latestDialog() is Man2Bo2 && latestDialog().isShowing)
        assertFalse(PrefMn.isPro(app))
        assertEquals(0, storage("Video_Recovery").listFiles()?.size ?: 0)
    }

    @Test
    fun confirmationWordingFollowsModeAndCount() {
        // Any activity can host the dialog. The count picks the wording: 3 gives "3 videos", while
        // 1 gives "1 video ?".
        val host = Robolectric.buildActivity(LockScreenActivity::class.java).setup().get()
        val many = DeleteDialog(host, ModeDialog.DELETE, 3) {}.apply { show() }
        assertEquals(listOf("DELETE", "Are you sure to delete", "3 videos"), listOf(many.title, many.askTv, many.countTv).map { it.text.toString() })
        val one = DeleteDialog(host, ModeDialog.RESTORE, 1) {}.apply { show() }
        assertEquals(listOf("RESTORE", "Are you sure to restore", "1 video ?"), listOf(one.title, one.askTv, one.countTv).map { it.text.toString() })
        one.click(R.id.cancelD)
        assertFalse(one.isShowing)
    }

    @Test
    fun adapterGroupsByFolderAndFormatsDurations() {
        val adapter = VideoAdapter(app, VideoAdapter.TYPE_FOLDER, arrayListOf(a, b, c), object : VideoAdapter.OnVideoSelectListener {
            override fun onSelectFolder(albumPath: String, listPath: HashSet<String>) {}
            override fun onSelectVideoChange(count: Int, all: Boolean) {}
        })
        assertEquals(2, adapter.itemCount)
        // Deleting c empties Old, so its folder row is dropped.
        adapter.deleteSelected(hashSetOf(c))
        assertEquals(1, adapter.itemCount)
        // convert formats milliseconds: 3,725,000 is 1 h 2 min 5 s, giving 01:02:05; under an hour
        // the hours field is dropped, so 65,000 gives 01:05; 999 is under a second and gives
        // 00:00.
        assertEquals(listOf("01:02:05", "01:05", "00:00"), listOf(3_725_000L, 65_000L, 999L).map { adapter.convert(it) })
    }
}
