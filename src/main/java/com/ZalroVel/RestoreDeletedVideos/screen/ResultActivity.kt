/*
 * Shows the videos passed in the "data" intent extra and drives selecting, deleting, restoring and
 * opening folders over them. The list and all selection state live in the ResultData view model,
 * which this activity shares with the pages of the ViewPager and with FolderDetailFragment.
 * Selection counts arrive through selectDataCb and folder choices through folderDataCb. The
 * activity answers by switching among three headers (type tabs, folder, selection) and the bottom
 * button bar. Delete and Restore run on the thread pool behind a DeleteDialog confirmation, then
 * clear listSelected and post their results back through the view model.
 */
package com.ZalroVel.RestoreDeletedVideos.screen

import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.ZalroVel.RestoreDeletedVideos.R
import com.ZalroVel.RestoreDeletedVideos.dialog.DeleteDialog
import com.ZalroVel.RestoreDeletedVideos.dialog.ModeDialog
import com.ZalroVel.RestoreDeletedVideos.dialog.NotiDialog
import com.ZalroVel.RestoreDeletedVideos.purchase.BasePurchaseActivity
import com.ZalroVel.RestoreDeletedVideos.sub.Man1Bo1
import com.ZalroVel.RestoreDeletedVideos.sub.Man1Bo2
import com.ZalroVel.RestoreDeletedVideos.sub.Man2Bo1
import com.ZalroVel.RestoreDeletedVideos.sub.Man2Bo2
import com.ZalroVel.RestoreDeletedVideos.task.Delete
import com.ZalroVel.RestoreDeletedVideos.task.PrefMn
import com.ZalroVel.RestoreDeletedVideos.task.Restore
import com.ZalroVel.RestoreDeletedVideos.view.ButtonAll
import com.ZalroVel.RestoreDeletedVideos.view.DisableScrollViewPager
import com.ZalroVel.RestoreDeletedVideos.view.FontTextView
import com.ZalroVel.RestoreDeletedVideos.view.TextViewIndicator
import java.io.File

class ResultActivity : BasePurchaseActivity() {
    
    lateinit var headerType : ConstraintLayout
    lateinit var headerFolder : ConstraintLayout
    lateinit var headerSelect : ConstraintLayout
    lateinit var countSelectTv : FontTextView
    lateinit var allType : TextViewIndicator
    lateinit var folderName : FontTextView
    lateinit var folderType : TextViewIndicator
    lateinit var viewPager : DisableScrollViewPager
    lateinit var layoutBtn : ConstraintLayout
    lateinit var frameContent : FrameLayout
    lateinit var btnAll : ButtonAll
    lateinit var resultData : ResultData
    lateinit var noticeDialog : NotiDialog
    lateinit var notifyText : FontTextView
    lateinit var dialogConfirm : DeleteDialog

    /**
     * True from showFolderDetail until onBackPressed pops the fragment. While true, select-all and
     * cancel write selectFolderDetail instead of selectAllScreen, and the folder header replaces
     * the type tabs when nothing is selected.
     */
    var isShowFolderDetail = false

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setTheme(R.style.ScanResult)
        setContentView(R.layout.activity_result)

        headerType = findViewById(R.id.headerType)
        headerFolder = findViewById(R.id.headerFolder)
        headerSelect = findViewById(R.id.headerSelect)
        countSelectTv = findViewById(R.id.countSelectTv)

        layoutBtn = findViewById(R.id.layoutBtn)
        folderName = findViewById(R.id.folderName)
        frameContent = findViewById(R.id.frame_content)
        notifyText = findViewById(R.id.notifyText)

        btnAll = findViewById(R.id.buttonAll)
        // The toggled state goes to the select-all flag of whichever screen is showing. Only
        // clearing resets the count text here; updateSelectCount sets it for other changes from
        // selectDataCb.
        btnAll.setOnClickListener {
            btnAll.isSelected = !btnAll.isSelected
            if (isShowFolderDetail) {
                resultData.selectFolderDetail.value = btnAll.isSelected
            }else {
                resultData.selectAllScreen.value = btnAll.isSelected
            }
            if (!btnAll.isSelected) {
                countSelectTv.text = "0 Selected"
            }
        }


        findViewById<AppCompatImageView>(R.id.backBtn).setOnClickListener {
            finish()
        }

        findViewById<ConstraintLayout>(R.id.delete).setOnClickListener {
            onDeleteClick()
        }

        findViewById<ConstraintLayout>(R.id.restore).setOnClickListener {
            onRestoreClick()
        }

        findViewById<AppCompatImageView>(R.id.cancel_select).setOnClickListener {
            cancelSelect()
        }

        findViewById<AppCompatImageView>(R.id.backFolder).setOnClickListener {
            onBackPressed()
        }

        allType = findViewById(R.id.allType)
        folderType = findViewById(R.id.folderType)

        // Each tab deselects the other and moves the pager; onPageSelected below keeps the tabs in
        // step when the page changes by swipe.
        allType.setOnClickListener {
            allType.isSelected = true
            folderType.isSelected = false
            viewPager.setCurrentItem(0, true)
        }

        folderType.setOnClickListener {
            allType.isSelected = false
            folderType.isSelected = true
            viewPager.setCurrentItem(1, true)
        }
        allType.isSelected = true
        // The tab click listeners read viewPager only when clicked, which is after it is assigned
        // here.
        viewPager = findViewById(R.id.viewPager)
        viewPager.adapter = Adapter(supportFragmentManager)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                allType.isSelected = position == 0
                folderType.isSelected = position == 1
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        val listData = intent!!.getStringArrayListExtra("data")

        notifyText.setText("Found ${listData.size} deleted videos")

        // ViewModelProviders.of(this) hands back the same ResultData across configuration changes,
        // so the values read below may be left over from before a recreation.
        resultData = ViewModelProviders.of(this).get(ResultData::class.java)

        resultData.listVideo.value = listData
        resultData.selectDataCb.observe(this, Observer {
            updateSelectCount(it)
        })

        // On recreation the last folder is replayed; it is shown again only if the back stack
        // brought its fragment back.
        val replayed = resultData.folderDataCb.value
        val restored = supportFragmentManager.backStackEntryCount > 0
        // On a fresh start the replayed value is null, so every folder emitted later is shown.
        // After a rotation with a folder open, the old folder is replayed and the back stack holds
        // one entry, so the headers are set again without adding a second fragment. If back was
        // pressed before the rotation, the stack is empty and the replayed folder is skipped.
        resultData.folderDataCb.observe(this, Observer {
            if (it !== replayed || restored) showFolderDetail(it)
        })

        // Leaving folder detail runs the same path as the back key; a folder emptied before a
        // recreation is not left again.
        val emptied = resultData.deleteAllFolderDetail.value
        // Values are compared with equality to the one held at creation, so only a value different
        // from it takes the back path.
        resultData.deleteAllFolderDetail.observe(this, Observer {
            if (it != emptied) onBackPressed()
        })

        // After 700 ms, Man1Bo1 is started only if PrefMn.isPro is false at that moment.
        Handler().postDelayed({
            if (!PrefMn.isPro(this)) {
                startActivity(Man1Bo1::class.java)
            }
        }, 700)


    }

    override fun onResume() {
        super.onResume()

        // The getx1bo1 flag is cleared before Man2Bo1 is shown, so it is shown once each time the
        // flag is set.
        if (PrefMn.getx1bo1(this)) {
            PrefMn.savex1bo1(this, false)
            Man2Bo1(this).show()
        }
    }

    override
    fun getInAppId(): String? {
        return null
    }

    override fun onPurchaseSuccess() {
        PrefMn.saveVip(this, true)
    }

    override fun onPurchaseFail() {
    }



    /**
     * The headers are switched before the early return below, so a fragment restored with the back
     * stack still gets the folder header and isShowFolderDetail.
     */
    fun showFolderDetail(folderData: FolderData) {
        folderName.text = File(folderData.pathFolder).name
        isShowFolderDetail = true
        headerFolder.visibility = View.VISIBLE
        headerSelect.visibility = View.GONE
        headerType.visibility = View.GONE

        val fm = supportFragmentManager
        // A fragment restored with the back stack is already there.
        if (fm.backStackEntryCount > 0) return
        val ft = fm.beginTransaction()
        val fragment = FolderDetailFragment()
        ft.add(R.id.frame_content, fragment)
        ft.addToBackStack("FolderDetail")
        ft.commit()
    }

    /**
     * With a count above zero, this enters selection mode: paging is locked, the button bar shows,
     * and frame_content gets 40 dp of bottom padding while the bar is visible. At zero, the header
     * depends on isShowFolderDetail. In both cases the count text and the select-all button follow
     * selectData.
     */
    fun updateSelectCount(selectData: SelectData) {
        if (selectData.count > 0) {
            viewPager.disableScroll(true)
            layoutBtn.visibility = View.VISIBLE
            headerSelect.visibility = View.VISIBLE
            headerFolder.visibility = View.GONE
            headerType.visibility = View.GONE
            frameContent.setPadding(0, 0, 0, dpToPx(40f, this))
        }else {
            viewPager.disableScroll(false)
            if (isShowFolderDetail) {
                headerSelect.visibility = View.GONE
                headerFolder.visibility = View.VISIBLE
                headerType.visibility = View.GONE
            }else {
                headerSelect.visibility = View.GONE
                headerFolder.visibility = View.GONE
                headerType.visibility = View.VISIBLE
            }
            layoutBtn.visibility = View.GONE
            frameContent.setPadding(0, 0, 0, 0)
        }
        countSelectTv.text = "${selectData.count} Selected"
        btnAll.isSelected = selectData.all

    }

    /**
     * The dialog shows the count from selectDataCb, but the task receives listSelected, so the two
     * are expected to agree; both must be non-null or the !! throws.
     */
    fun onDeleteClick() {
        dialogConfirm = DeleteDialog(
            this, ModeDialog.DELETE, resultData.selectDataCb.value!!.count, {
                dialogConfirm.showLoading()
                Delete(object : Delete.OnDeleteListener {
                    override fun onDeleteDone(result: Int) {
                        onDeleteSuccess()
                    }
                }).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, resultData.listSelected.value!!
                )
            })
        dialogConfirm.show()
    }

    /**
     * The size is read before the list is cleared. deleteSuccess is given the same list object
     * that is cleared two lines later. LiveData setValue notifies active observers at once, so
     * they still see the deleted items. For example, with 3 selected the notice reads "deleted 3
     * videos" and listVideo loses those 3 entries.
     */
    fun onDeleteSuccess() {
        dialogConfirm.dismiss()
        val count = resultData.listSelected.value!!.size
        resultData.listVideo.value!!.removeAll(resultData.listSelected.value!!)
        resultData.deleteSuccess.value = resultData.listSelected.value!!
        resultData.listSelected.value!!.clear()
        countSelectTv.text = "0 Selected"
        btnAll.isSelected = false
        layoutBtn.visibility = View.GONE
        frameContent.setPadding(0, 0, 0, 0)
        noticeDialog =
            NotiDialog(this, "You have successfully\ndeleted ${count} videos.")
        noticeDialog.show()
    }

    /**
     * Without the pro state, Man1Bo2 is shown instead of restoring. If the state is still not pro
     * when it is dismissed, Man2Bo2 follows. No restore happens on this path.
     */
    fun onRestoreClick() {
        if (!PrefMn.isPro(this)) {
            val dialog = Man1Bo2(this)
            dialog.setOnDismissListener {
                if (!PrefMn.isPro(this)) {
                    Man2Bo2(this).show()
                }
            }
            dialog.show()
            return
        }

        dialogConfirm = DeleteDialog(
            this, ModeDialog.RESTORE, resultData.selectDataCb.value!!.count, {
                dialogConfirm.showLoading()
                Restore(object : Restore.RestoreListener {
                    override fun onRestoreDone(resultCode: Int) {
                        onRestoreSuccess()
                    }
                }, this).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, resultData.listSelected.value!!
                )
            })
        dialogConfirm.show()
    }

    /**
     * restoreDone gets the current time so that each restore posts a new value. Restored items
     * stay in listVideo, unlike deleted ones.
     */
    fun onRestoreSuccess() {
        dialogConfirm.dismiss()
        resultData.restoreDone.value = System.currentTimeMillis()
        val count = resultData.listSelected.value!!.size
        resultData.listSelected.value!!.clear()
        countSelectTv.text = "0 Selected"
        btnAll.isSelected = false
        layoutBtn.visibility = View.GONE
        frameContent.setPadding(0, 0, 0, 0)
        noticeDialog =
            NotiDialog(this, "You have successfully\nrestored ${count} videos.")
        noticeDialog.show()
    }

    /**
     * Paging stays locked while folder detail is showing. Only the flag of the visible screen is
     * reset to false.
     */
    fun cancelSelect() {
        layoutBtn.visibility = View.GONE
        frameContent.setPadding(0, 0, 0, 0)
        if (isShowFolderDetail) {
            viewPager.disableScroll(true)
            headerFolder.visibility = View.VISIBLE
            headerSelect.visibility = View.GONE
            headerType.visibility = View.GONE
            resultData.selectFolderDetail.value = false
        } else {
            viewPager.disableScroll(false)
            headerSelect.visibility = View.GONE
            headerType.visibility = View.VISIBLE
            headerFolder.visibility = View.GONE
            resultData.selectAllScreen.value = false
        }
    }

    /**
     * Outside folder detail the back key does nothing, so only backBtn closes the activity. Inside
     * it, super pops the FolderDetail back stack entry, and then the tab header, paging and folder
     * select-all flag are reset.
     */
    override fun onBackPressed() {
        if (isShowFolderDetail) {
            super.onBackPressed()
            isShowFolderDetail = false
            resultData.selectFolderDetail.value = false
            headerType.visibility = View.VISIBLE
            headerSelect.visibility = View.GONE
            headerFolder.visibility = View.GONE
            viewPager.disableScroll(false)
        }
    }
}
