/*
 * Home screen that starts a video scan only once storage access is settled. Tapping the scan
 * button opens ScanningActivity at once below API 23, or when WRITE_EXTERNAL_STORAGE is already
 * granted; otherwise it asks for the permission. onRequestPermissionsResult then opens the scan on
 * a grant, or points the user to the app's system settings when Android will no longer show the
 * prompt. The settings icon opens SettingActivity. Separately, PrefMn flags decide whether Man1Bo1
 * is started on creation and whether Man2Bo1 is shown on resume.
 */
package com.ZalroVel.RestoreDeletedVideos.screen

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.ZalroVel.RestoreDeletedVideos.R
import com.ZalroVel.RestoreDeletedVideos.sub.Man1Bo1
import com.ZalroVel.RestoreDeletedVideos.sub.Man2Bo1
import com.ZalroVel.RestoreDeletedVideos.task.PrefMn
import com.ZalroVel.RestoreDeletedVideos.view.FontButton

class MainActivity : AppCompatActivity() {
    /**
     * Passed to requestPermissions and checked in onRequestPermissionsResult, so only the result
     * of this request is handled there.
     */
    private val REQUEST_STORAGE_CODE = 8888

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen bounds, so content can draw
        // behind the system bars.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        // Must come before setContentView so the inflated views pick up this theme.
        setTheme(R.style.FullScreen)
        setContentView(R.layout.activity_main)
        findViewById<FontButton>(R.id.scanBtn).setOnClickListener {
            // Below API 23, storage permission is granted at install time, so no runtime check is
            // needed.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                startActivity(
                    Intent(
                        this@MainActivity,
                        ScanningActivity::class.java
                    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            } else {
                if (ContextCompat.checkSelfPermission(
                        this@MainActivity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    startActivity(
                        Intent(
                            this@MainActivity,
                            ScanningActivity::class.java
                        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                } else {
                    ActivityCompat.requestPermissions(
                        this@MainActivity,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        REQUEST_STORAGE_CODE
                    )
                }
            }
        }
        findViewById<AppCompatImageView>(R.id.setting).setOnClickListener {
            startActivity(
                Intent(
                    this@MainActivity,
                    SettingActivity::class.java
                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
        // This runs on every creation of the activity, so a non-pro user sees Man1Bo1 each time
        // MainActivity is created.
        if (!PrefMn.isPro(this))
            startActivity(Intent(this, Man1Bo1::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before Man2Bo1 is shown, so later resumes skip it until something
        // sets the flag again.
        if (PrefMn.getx1bo1(this)) {
            PrefMn.savex1bo1(this, false)
            Man2Bo1(this).show()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == REQUEST_STORAGE_CODE) {
            // The request is only ever made on API 23 and above, and
            // shouldShowRequestPermissionRationale needs API 23.
            // A cancelled request returns empty arrays and changes nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && grantResults.isNotEmpty()) {
                // Only one permission was requested, so the first entry of grantResults holds its
                // result.
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // After a denial this returns false when the system will not show the prompt
                    // again, for example after "don't ask again".
                    val show =
                        shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    Toast.makeText(
                        this,
                        "Grant permission to recover your video",
                        Toast.LENGTH_SHORT
                    ).show()
                    // The dialog appears only when Android will not prompt again. The settings
                    // screen is then the only way left to grant access.
                    if (!show) {
                        AlertDialog.Builder(this)
                            .setMessage("We need storage permission, please enable in setting")
                            .setPositiveButton(
                                "Ok"
                            ) { dialog: DialogInterface?, which: Int ->
                                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setData(
                                        Uri.fromParts(
                                            "package",
                                            this@MainActivity.packageName,
                                            null
                                        )
                                    )
                                this@MainActivity.startActivity(intent)
                            }
                            .setNegativeButton(
                                "Cancel"
                            ) { dialog: DialogInterface?, which: Int -> }.create().show()
                    }
                } else {
                    // Permission was just granted, so the scan starts right away.
                    startActivity(
                        Intent(
                            this@MainActivity,
                            ScanningActivity::class.java
                        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                }
            }
        }
    }
}
