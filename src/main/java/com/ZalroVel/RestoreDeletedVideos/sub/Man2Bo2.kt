/*
 * Works like Man1Bo2 except that a failed purchase does nothing and leaves the dialog open. Its
 * button requests a subscription for the hosting activity, and success stores VIP through PrefMn
 * and dismisses the dialog. Back closes it, but outside touches do not.
 */
package com.ZalroVel.RestoreDeletedVideos.sub

import android.app.Activity

import com.ZalroVel.RestoreDeletedVideos.R
import com.ZalroVel.RestoreDeletedVideos.purchase.BasePurchaseDialog
import com.ZalroVel.RestoreDeletedVideos.task.PrefMn
import com.ZalroVel.RestoreDeletedVideos.view.FreeTrialNowBtn

class Man2Bo2(context: Activity) : BasePurchaseDialog(context) {
    override fun onPurchaseSuccess() {
        PrefMn.saveVip(myAc, true)
        dismiss()
    }

    override fun dismissOnBack(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.man2bo2
    }

    override fun onCreateDialog() {
        findViewById<FreeTrialNowBtn>(R.id.freeTrial).setOnClickListener {
            requestSubscriptionPurchase(myAc)
        }
    }

    override fun onPurchaseFail() {

    }

    override fun cancelOnTouch(): Boolean {
        return false
    }

    override fun getInAppId(): String? {
        return null
    }
}
