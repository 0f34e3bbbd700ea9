/*
 * Tests of the subscription offers shown at startup and of the purchase callback. fullScreenOffer
 * builds MainActivity, opens the Man1Bo1 intent it started as a real activity, and idles the main
 * looper once. The tests then drive the offer's radio choices and close timer, the countdown
 * dialog a later start shows, and R8PurchaseHelper fed with hand-made BillingResult and Purchase
 * values.
 */
package com.ZalroVel.RestoreDeletedVideos

import android.content.Context
import android.net.ConnectivityManager
import com.ZalroVel.RestoreDeletedVideos.purchase.NetworkUtil
import com.ZalroVel.RestoreDeletedVideos.purchase.R8PurchaseHelper
import com.ZalroVel.RestoreDeletedVideos.screen.MainActivity
import com.ZalroVel.RestoreDeletedVideos.sub.Man1Bo1
import com.ZalroVel.RestoreDeletedVideos.sub.Man2Bo1
import com.ZalroVel.RestoreDeletedVideos.sub.Man3
import com.ZalroVel.RestoreDeletedVideos.task.PrefMn
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class OfferTest : AppTest() {
    private fun fullScreenOffer(): Man1Bo1 {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val offer = open(started(main), Man1Bo1::class.java)
        idle()
        return offer
    }

    @Test
    fun failedPurchaseOnTheFullScreenOfferOpensMan3() {
        val offer = fullScreenOffer()
        // The three-day choice starts checked, with its image shown and the special layout hidden;
        // checked and unchecked choices are drawn in different text colours.
        assertTrue(offer.free3DayRb.isChecked && offer.shown(R.id.image3day) && !offer.shown(R.id.layoutSpecial))
        assertNotEquals(offer.free3DayRb.currentTextColor, offer.purchaseRb.currentTextColor)
        offer.click(R.id.freeTrialBtn)
        val man3 = open(started(offer), Man3::class.java)
        assertTrue(offer.isFinishing)
        idle()
        man3.click(R.id.tryitnow)
        // Tapping tryitnow here neither closes Man3 nor makes the user pro.
        assertFalse(man3.isFinishing || PrefMn.isPro(app))
    }

    @Test
    fun purchaseChoiceStartsTheOtherFlow() {
        val offer = fullScreenOffer()
        offer.purchaseRb.performClick()
        assertFalse(offer.free3DayRb.isChecked || offer.shown(R.id.image3day))
        assertTrue(offer.shown(R.id.layoutSpecial))
        offer.click(R.id.freeTrialBtn)
        assertEquals(Man3::class.java.name, started(offer).component!!.className)
    }

    @Test
    fun closedOfferIsFollowedByTheCountdownOffer() {
        val offer = fullScreenOffer()
        assertFalse(offer.shown(R.id.closeBtn))
        // The close button stays hidden until the looper has advanced 7.5 seconds.
        idleFor(7500)
        assertTrue(offer.shown(R.id.closeBtn))
        offer.click(R.id.closeBtn)
        // Closing sets the x1bo1 flag; the next MainActivity consumes it by showing the Man2Bo1
        // countdown and clearing the flag.
        assertTrue(offer.isFinishing && PrefMn.getx1bo1(app))

        Robolectric.buildActivity(MainActivity::class.java).setup()
        val countdown = latestDialog() as Man2Bo1
        assertFalse(PrefMn.getx1bo1(app))
        Thread.sleep(200)
        idleFor(1000)
        // About a second in, the countdown's first two fields still read 23:59; the message
        // argument prints the actual text on failure.
        assertTrue(countdown.countTime.text.toString(), countdown.countTime.text.matches(Regex("23:59:\\d\\d:\\d\\d")))
        countdown.click(R.id.freeTrial)
        assertTrue(countdown.isShowing)
        countdown.dismiss()
    }

    @Test
    fun succeededPurchaseMakesTheUserPro() {
        val offer = fullScreenOffer()
        val helper = R8PurchaseHelper(offer, offer, "video_v1_sub", null)
        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        helper.onPurchasesUpdated(ok, listOf(Purchase("token", 0, false)))
        // A purchase in state 0 rather than PURCHASED leaves the user not pro.
        assertFalse(PrefMn.isPro(app))
        helper.onPurchasesUpdated(ok, listOf(Purchase("token", Purchase.PurchaseState.PURCHASED, false)))
        assertTrue(PrefMn.isPro(app))
        // A purchased item makes the user pro and finishes the offer without opening another
        // screen.
        assertTrue(offer.isFinishing)
        assertNull(shadowOf(offer).nextStartedActivity)
    }

    @Test
    fun networkCheckFollowsTheActiveNetwork() {
        assertTrue(NetworkUtil.isNetworkConnect(app))
        // Robolectric starts with an active network; clearing it makes the check report no
        // connection.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        assertFalse(NetworkUtil.isNetworkConnect(app))
    }
}
