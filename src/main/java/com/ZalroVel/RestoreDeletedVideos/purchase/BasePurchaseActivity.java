/*
 * Gives AppCompatActivity subclasses a shared billing helper. onCreate runs the subclass's
 * onCreateActivity first and only then builds the helper, using a fixed subscription id and the id
 * from getInAppId. The two request methods forward to that helper, and onDestroy ends its
 * connection.
 */
package com.ZalroVel.RestoreDeletedVideos.purchase;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public abstract class BasePurchaseActivity extends AppCompatActivity implements R8PurchaseHelper.Listener {

    private R8PurchaseHelper purchaseHelper;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateActivity(savedInstanceState);
        purchaseHelper = new R8PurchaseHelper(BasePurchaseActivity.this, this, "video_v1_sub", getInAppId());
    }

    public abstract void onCreateActivity(@Nullable Bundle savedInstanceState);


    /**
     * Starts the given activity class from this one, adding FLAG_ACTIVITY_NEW_TASK to the intent.
     */
    public void startActivity(Class cls) {
        Intent intent = new Intent(this, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    /**
     * Relies on purchaseHelper, which is set only after onCreateActivity returns, so calling this
     * from inside onCreateActivity meets a null field.
     */
    protected void requestSubscriptionPurchase() {
        purchaseHelper.requestSubscriptionPurchase(this);
    }


    protected void requestInAppPurchase() {
        purchaseHelper.requestPurchase(this);
    }

    @Nullable
    public abstract String getInAppId();


    @Override
    protected void onDestroy() {
        super.onDestroy();
        purchaseHelper.destroy();
    }

}
