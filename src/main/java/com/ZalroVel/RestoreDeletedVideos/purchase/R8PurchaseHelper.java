/*
 * Wraps a billing client for one subscription product and one further product. The constructor
 * opens the connection; once setup finishes, it looks up details for each non-empty id
 * asynchronously and stores the first match. The request methods launch a purchase flow only after
 * that lookup has filled the matching SkuDetails field, and show a toast otherwise. Results arrive
 * in onPurchasesUpdated, which acknowledges completed purchases and reports to the Listener;
 * destroy ends the connection.
 */
package com.ZalroVel.RestoreDeletedVideos.purchase;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.Collections;
import java.util.List;

public final class R8PurchaseHelper implements PurchasesUpdatedListener {

    private BillingClient billingClient;
    /**
     * Set true when setup finishes, whatever its result code, and false on disconnect; loadHistory
     * queries only while it is true.
     */
    private boolean isServiceConnected = false;
    /**
     * Filled by the asynchronous detail lookup, and null until that returns or when the lookup
     * finds nothing.
     */
    private SkuDetails subscriptionSku;
    private SkuDetails inAppSku;
    private Context context;
    private Listener listener;

    public R8PurchaseHelper(@NonNull Context context,
                            @NonNull Listener listener,
                            @Nullable String subId,
                            @Nullable String purchaseId) {
        this.context = context;
        this.listener = listener;
        // Registers this object as the purchases-updated listener, so every purchase result comes
        // back through onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                isServiceConnected = true;
                // Null or empty ids are skipped, so the matching SkuDetails field stays null and
                // its request method only shows the error toast.
                if (subId != null && !subId.isEmpty()) {
                    SkuDetailsParams params = SkuDetailsParams.newBuilder().setType(BillingClient.SkuType.SUBS).setSkusList(Collections.singletonList(subId)).build();
                    billingClient.querySkuDetailsAsync(params, (billingResult1, list) -> {
                        // The field is set only when the list has at least one entry, and only the
                        // first entry is kept.
                        if (list.size() > 0) {
                            subscriptionSku = list.get(0);
                        }
                    });
                }
                if (purchaseId != null && !purchaseId.isEmpty()) {
                    SkuDetailsParams params = SkuDetailsParams.newBuilder().setType(BillingClient.SkuType.SUBS).setSkusList(Collections.singletonList(purchaseId)).build();
                    billingClient.querySkuDetailsAsync(params, (billingResult1, list) -> {
                        if (list.size() > 0) {
                            inAppSku = list.get(0);
                        }
                    });
                }

                // History is requested once the detail lookups have been started, not once they
                // finish; isServiceConnected is already true here, so loadHistory goes ahead.
                loadHistory();
            }

            @Override
            public void onBillingServiceDisconnected() {
                isServiceConnected = false;
            }
        });
    }

    /**
     * Requests in-app and subscription purchase history only while isServiceConnected is true;
     * otherwise it returns without querying.
     */
    public void loadHistory() {
        if (isServiceConnected) {
            billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, new PurchaseHistoryResponseListener() {
                @Override
                public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> list) {

                }
            });
            billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.SUBS, new PurchaseHistoryResponseListener() {
                @Override
                public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> list) {

                }
            });
        }
    }

    private void checkPurchase(Purchase purchase) {
        if(purchase.getPurchaseState()!=Purchase.PurchaseState.PURCHASED){
            purchase.getPurchaseState();
        }
    }

    /**
     * Returns true only for a non-null purchase in the PURCHASED state, so pending or unknown
     * states give false. A purchase not yet acknowledged is acknowledged by its token, and true is
     * returned without waiting for that call to finish.
     */
    private boolean handlePurchase(Purchase purchase) {
        if (purchase == null || purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return false;
        }
        if (!purchase.isAcknowledged()) {
            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken()).build();
            billingClient.acknowledgePurchase(params, ackResult -> {
            });
        }
        return true;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> list) {
        switch (billingResult.getResponseCode()) {
            case BillingClient.BillingResponseCode.OK:
                boolean purchased = false;
                if (list != null) {
                    for (Purchase purchase : list) {
                        if (handlePurchase(purchase)) {
                            purchased = true;
                        }
                    }
                }
                if (purchased) {
                    listener.onPurchaseSuccess();
                }
                break;
            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
            case BillingClient.BillingResponseCode.USER_CANCELED:
            case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
            case BillingClient.BillingResponseCode.ERROR:
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                listener.onPurchaseFail();
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                Toast.makeText(context, "Item already owned", Toast.LENGTH_SHORT).show();
                break;
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                Toast.makeText(context, "Item unavailable", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Launches the subscription flow from the given activity; if the detail lookup has not
     * returned yet, for example right after construction, it shows an error toast instead.
     */
    public void requestSubscriptionPurchase(Activity activity) {
        if (subscriptionSku != null) {
            BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(subscriptionSku).build();
            billingClient.launchBillingFlow(activity, params);
        } else {
            Toast.makeText(activity, "Sorry, some error occurred. Please try again later", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Works like the subscription request, but uses the details stored in inAppSku.
     */
    public void requestPurchase(Activity activity) {
        if (inAppSku != null) {
            BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(inAppSku).build();
            billingClient.launchBillingFlow(activity, params);
        } else {
            Toast.makeText(activity, "Sorry, some error occurred. Please try again later", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Ends the connection only when the client reports it is ready; a client that never finished
     * setup is left as it is.
     */
    public void destroy() {
        if (billingClient.isReady()) {
            billingClient.endConnection();
        }
    }

    /**
     * Receives results from onPurchasesUpdated; neither callback is called for already-owned or
     * unavailable items.
     */
    public interface Listener {
        public void onPurchaseSuccess();

        public void onPurchaseFail();
    }


}
