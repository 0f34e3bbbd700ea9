/*
 * Shows a subscription dialog with a label counting down a 24-hour window whose start is kept in
 * the "time_count" preferences, so reopening the dialog continues the same window until that start
 * is more than a day old. onCreateDialog loads or seeds the start time, starts a Timer that
 * refreshes the label every 50 ms, and wires the purchase button. dismiss, which is called on
 * success, writes false through PrefMn.savex1bo1 and cancels the timer so its thread stops posting
 * updates.
 */
package com.ZalroVel.RestoreDeletedVideos.sub

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences

import com.ZalroVel.RestoreDeletedVideos.R
import com.ZalroVel.RestoreDeletedVideos.purchase.BasePurchaseDialog
import com.ZalroVel.RestoreDeletedVideos.task.PrefMn
import com.ZalroVel.RestoreDeletedVideos.view.FontTextView
import com.ZalroVel.RestoreDeletedVideos.view.FreeTrialNowBtn

import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

class Man2Bo1(context: Activity) : BasePurchaseDialog(context) {

    lateinit var countTime: FontTextView
    /**
     * Start of the current window in epoch milliseconds, read from the "time" key.
     */
    internal var timePrevious: Long = 0
    lateinit var sharedPreferences: SharedPreferences
    lateinit var timer: Timer

    override fun onPurchaseSuccess() {
        PrefMn.saveVip(myAc, true)
        dismiss()
    }

    override fun dismissOnBack(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_man2_bo1
    }

    override fun onCreateDialog() {
        countTime = findViewById(R.id.countTimeTv)
        sharedPreferences = context.getSharedPreferences("time_count", Context.MODE_PRIVATE)
        val current = System.currentTimeMillis()
        // A value of -1 marks a missing key, so the first opening stores the current time as the
        // window start.
        if (sharedPreferences.getLong("time", -1) == -1L) {
            sharedPreferences.edit().putLong("time", current).commit()
        }
        timePrevious = sharedPreferences.getLong("time", current)
        val dayMillis = 24 * 3600 * 1000L
        // Restart the countdown once the stored start is more than a day old
        if (current - timePrevious > dayMillis) {
            sharedPreferences.edit().putLong("time", current).commit()
            timePrevious = sharedPreferences.getLong("time", current)
        }
        timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                // TimerTask runs on the Timer's own thread, so each tick posts to countTime to
                // change the text on the UI thread.
                countTime.post(Runnable {
                    val currentCount = System.currentTimeMillis()
                    val delta = currentCount - timePrevious
                    val millisUntilFinish = dayMillis - delta
                    val str = convert(millisUntilFinish)
                    countTime.text = str
                })
            }

        }, 0, 50)
        findViewById<FreeTrialNowBtn>(R.id.freeTrial).setOnClickListener {
            requestSubscriptionPurchase(myAc)
        }
    }

    override fun onPurchaseFail() {

    }

    /**
     * Hours are not wrapped at 24, and the last field is the total milliseconds mod 60. For
     * example, 3,723,000 ms gives "01:02:03:00".
     */
    fun convert(milisecond: Long): String {
        return String.format(
            Locale.US,
            "%02d:%02d:%02d:%02d",
            TimeUnit.MILLISECONDS.toHours(milisecond),
            TimeUnit.MILLISECONDS.toMinutes(milisecond) % 60,
            TimeUnit.MILLISECONDS.toSeconds(milisecond) % 60,
            TimeUnit.MILLISECONDS.toMillis(milisecond) % 60
        )
    }

    override fun cancelOnTouch(): Boolean {
        return false
    }

    override fun getInAppId(): String? {
        return null
    }

    override fun dismiss() {
        PrefMn.savex1bo1(myAc, false)
        super.dismiss()
        // The timer is cancelled after the base dismiss has run.
        timer.cancel()
    }

}
