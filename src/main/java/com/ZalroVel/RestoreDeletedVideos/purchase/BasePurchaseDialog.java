/*
 * Dialog counterpart of the purchase activity. The constructor keeps the owning Activity in myAc
 * and builds a billing helper at once, so getInAppId is called during construction, before any
 * subclass fields are initialised. Subscription requests go through the helper, and dismiss ends
 * the helper's connection after the dialog closes.
 */
package com.ZalroVel.RestoreDeletedVideos.purchase;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ZalroVel.RestoreDeletedVideos.dialog.BaseDialog;

public abstract class BasePurchaseDialog extends BaseDialog implements R8PurchaseHelper.Listener {

    private R8PurchaseHelper purchaseHelper;
    public Activity myAc;
    public BasePurchaseDialog(@NonNull Activity context) {
        super(context);
        myAc = context;
        purchaseHelper = new R8PurchaseHelper(context, this, "video_v1_sub", getInAppId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    public abstract String getInAppId();

    public void requestSubscriptionPurchase(Activity activity) {
        purchaseHelper.requestSubscriptionPurchase(activity);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        purchaseHelper.destroy();
    }

}
