/*
 * Stand-in for Google Play Billing, which cannot be had here: it answers unpaid.
 */
package com.android.billingclient.api;

/**
 * One past purchase; the stand-in has none.
 */
public final class PurchaseHistoryRecord {
}
