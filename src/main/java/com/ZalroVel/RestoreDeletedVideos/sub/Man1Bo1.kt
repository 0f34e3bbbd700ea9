/*
 * Shows a full-screen offer that lets the user pick one of two radio options and then starts the
 * purchase that matches the choice. onCreateActivity wires the views and makes the two radio
 * buttons exclude each other through their checked listeners. It preselects the trial option and
 * shows the close control only after a delay. Purchase results come back through the overridden
 * hooks: failure opens Man3 and closes this screen, and success records VIP through PrefMn and
 * closes it.
 */
package com.ZalroVel.RestoreDeletedVideos.sub

import android.os.Bundle
import android.os.Handler
import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import com.ZalroVel.RestoreDeletedVideos.R
import com.ZalroVel.RestoreDeletedVideos.purchase.BasePurchaseActivity
import com.ZalroVel.RestoreDeletedVideos.task.PrefMn
import com.ZalroVel.RestoreDeletedVideos.view.FontRadioButton
import com.ZalroVel.RestoreDeletedVideos.view.FontTextView
import com.ZalroVel.RestoreDeletedVideos.view.FreeTrialNowBtn

class Man1Bo1 : BasePurchaseActivity() {

    lateinit var purchaseRb: FontRadioButton
    lateinit var free3DayRb: FontRadioButton
    lateinit var textSub3Day: FontTextView
    lateinit var freeTrialNowBtn: FreeTrialNowBtn

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_man1_bo1)
        purchaseRb = findViewById(R.id.purchaseRb)
        free3DayRb = findViewById(R.id.free3DayRb)
        textSub3Day = findViewById(R.id.image3day)
        freeTrialNowBtn = findViewById(R.id.freeTrialBtn)
        // Closing stores true through PrefMn.savex1bo1 before finishing, while Man2Bo1.dismiss
        // writes false to the same setting.
        findViewById<AppCompatImageView>(R.id.closeBtn).setOnClickListener {
            PrefMn.savex1bo1(this, true)
            finish()
        }
        // Each listener acts only when its button becomes checked and then unchecks the other one,
        // so the unchecking it causes fails the isChecked guard and the two listeners never call
        // each other in a loop.
        purchaseRb.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                textSub3Day.visibility = View.INVISIBLE
                free3DayRb.isChecked = false
                freeTrialNowBtn.setSpecialMode(true)
            }
        }
        free3DayRb.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                textSub3Day.visibility = View.VISIBLE
                purchaseRb.isChecked = false
                freeTrialNowBtn.setSpecialMode(false)
            }
        }
        // These run after the listeners are attached, so free3DayRb's listener fires and puts
        // freeTrialNowBtn into its non-special mode.
        purchaseRb.isChecked = false
        free3DayRb.isChecked = true
        textSub3Day.visibility = View.VISIBLE
        // The close button only shows up after a delay
        Handler().postDelayed({
            findViewById<AppCompatImageView>(R.id.closeBtn).visibility = View.VISIBLE
        }, 7500)

        freeTrialNowBtn.setOnClickListener {
            // The radio button that is checked at click time picks the purchase path.
            if (purchaseRb.isChecked) {
                requestInAppPurchase()
            } else {
                requestSubscriptionPurchase()
            }
        }
    }

    override fun onPurchaseFail() {
        startActivity(Man3::class.java)
        finish()
    }

    override fun onPurchaseSuccess() {
        PrefMn.saveVip(this, true)
        finish()
    }

    override fun getInAppId(): String? {
        return "monthly_subscription"
    }

    /**
     * The empty override means a back press does nothing, so this screen closes only through the
     * close button or a purchase result.
     */
    override fun onBackPressed() {
    }

}
