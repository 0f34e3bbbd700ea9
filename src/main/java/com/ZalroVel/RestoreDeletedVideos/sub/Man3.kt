/*
 * Opened by Man1Bo1 after a failed purchase. Tapping the tryitnow layout requests a subscription,
 * success stores VIP through PrefMn and finishes the screen, and failure leaves it open so the
 * user can try again.
 */
package com.ZalroVel.RestoreDeletedVideos.sub

import android.os.Bundle

import androidx.constraintlayout.widget.ConstraintLayout

import com.ZalroVel.RestoreDeletedVideos.R
import com.ZalroVel.RestoreDeletedVideos.purchase.BasePurchaseActivity
import com.ZalroVel.RestoreDeletedVideos.task.PrefMn

class Man3 : BasePurchaseActivity() {

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.man3)
        findViewById<ConstraintLayout>(R.id.tryitnow).setOnClickListener {
            requestSubscriptionPurchase()
        }
    }

    override fun onPurchaseFail() {

    }

    override fun onPurchaseSuccess() {
        PrefMn.saveVip(this, true)
        finish()
    }

    override fun getInAppId(): String? {
        return null
    }
}
