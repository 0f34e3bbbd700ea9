/*
 * Shows a purchase dialog whose single button requests a subscription for the hosting activity. It
 * closes on back but not on outside touches, and it dismisses itself on both success (after
 * storing VIP through PrefMn) and failure.
 */
package com.ZalroVel.RestoreDeletedVideos.sub

import android.app.Activity

import com.ZalroVel.RestoreDeletedVideos.R
import com.ZalroVel.RestoreDeletedVideos.purchase.BasePurchaseDialog
import com.ZalroVel.RestoreDeletedVideos.task.PrefMn
import com.ZalroVel.RestoreDeletedVideos.view.FreeTrialNowBtn

class Man1Bo2(context: Activity) : BasePurchaseDialog(context) {
    override fun dismissOnBack(): Boolean {
        return true
    }

    override fun cancelOnTouch(): Boolean {
        return false
    }

    override fun onPurchaseSuccess() {
        PrefMn.saveVip(myAc, true)
        dismiss()
    }

    override fun onCreateDialog() {
        findViewById<FreeTrialNowBtn>(R.id.freeTrial).setOnClickListener {
            requestSubscriptionPurchase(myAc)
        }
    }

    override fun onPurchaseFail() {
        dismiss()
    }

    /**
     * No in-app product id is given, since the only purchase wired here is the subscription.
     */
    override fun getInAppId(): String? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.man1bo2
    }
}
