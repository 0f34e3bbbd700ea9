/*
 * Robolectric tests of the home screen's scan button and its storage permission flow. Each test
 * builds MainActivity through home(), which also checks that the first screen it opens is the
 * Man1Bo1 offer. The test then clicks scan and answers the permission request itself, calling
 * onRequestPermissionsResult with the request code that Robolectric recorded. The three tests
 * cover a grant, a denial with no rationale to show, and a cancelled or re-askable denial.
 */
package com.ZalroVel.RestoreDeletedVideos

import android.Manifest
import android.content.pm.PackageManager
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import com.ZalroVel.RestoreDeletedVideos.screen.MainActivity
import com.ZalroVel.RestoreDeletedVideos.screen.ScanningActivity
import com.ZalroVel.RestoreDeletedVideos.screen.SettingActivity
import com.ZalroVel.RestoreDeletedVideos.sub.Man1Bo1
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class HomeTest : AppTest() {
    private val storage = Manifest.permission.WRITE_EXTERNAL_STORAGE

    private fun home(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(Man1Bo1::class.java.name, started(main).component!!.className)
        return main
    }

    @Test
    fun scanAsksForStorageThenScans() {
        val main = home()
        main.click(R.id.scanBtn)
        val request = shadowOf(main).lastRequestedPermission
        assertEquals(storage, request.requestedPermissions.single())
        // Drops the offer intent queued at startup, so the next started intent read is the one the
        // grant causes.
        shadowOf(main).clearNextStartedActivities()
        // Granting in the shadow application too makes later permission checks pass, so the second
        // scan click starts scanning without asking again.
        shadowOf(app).grantPermissions(storage)
        main.onRequestPermissionsResult(request.requestCode, arrayOf(storage), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(ScanningActivity::class.java.name, started(main).component!!.className)
        main.click(R.id.scanBtn)
        assertEquals(ScanningActivity::class.java.name, started(main).component!!.className)
        main.click(R.id.setting)
        assertEquals(SettingActivity::class.java.name, started(main).component!!.className)
    }

    @Test
    fun denialForGoodLeadsToTheAppSettings() {
        val main = home()
        main.click(R.id.scanBtn)
        val code = shadowOf(main).lastRequestedPermission.requestCode
        shadowOf(main).clearNextStartedActivities()
        // Robolectric reports no rationale by default, so this denial counts as permanent: a
        // toast, then a dialog whose positive button opens this app's details page in system
        // settings.
        main.onRequestPermissionsResult(code, arrayOf(storage), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("Grant permission to recover your video", ShadowToast.getTextOfLatestToast())
        val dialog = latestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        val settings = started(main)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + app.packageName, settings.dataString)
    }

    @Test
    fun cancelOrDenialThatMayBeAskedAgainOnlyToasts() {
        val main = home()
        main.click(R.id.scanBtn)
        // With a rationale to show, the denial below counts as one that may be asked again.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(storage, true)
        val code = shadowOf(main).lastRequestedPermission.requestCode
        shadowOf(main).clearNextStartedActivities()
        // Empty arrays stand for a cancelled request, which must produce no toast.
        main.onRequestPermissionsResult(code, arrayOf(), intArrayOf())
        assertNull(ShadowToast.getLatestToast())
        main.onRequestPermissionsResult(code, arrayOf(storage), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("Grant permission to recover your video", ShadowToast.getTextOfLatestToast())
        assertNull(ShadowDialog.getLatestDialog())
        assertNull(shadowOf(main).nextStartedActivity)
    }
}
