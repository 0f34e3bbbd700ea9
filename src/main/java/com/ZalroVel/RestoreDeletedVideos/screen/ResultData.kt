/*
 * ViewModel that holds LiveData channels shared by the result screens: scanned video paths,
 * selection and folder events, the selected path set, deleted paths and completion signals. No
 * channel is given a starting value, so each reads null until something is posted.
 */
package com.ZalroVel.RestoreDeletedVideos.screen

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ResultData : ViewModel() {
    var listVideo: MutableLiveData<ArrayList<String>> = MutableLiveData()
    var selectDataCb: MutableLiveData<SelectData> = MutableLiveData()
    var folderDataCb: MutableLiveData<FolderData> = MutableLiveData()
    var selectFolderDetail: MutableLiveData<Boolean> = MutableLiveData()
    var selectAllScreen = MutableLiveData<Boolean>()
    var listSelected: MutableLiveData<HashSet<String>> = MutableLiveData()
    var deleteSuccess: MutableLiveData<HashSet<String>> = MutableLiveData()
    var deleteAllFolderDetail: MutableLiveData<Long> = MutableLiveData()
    var restoreDone: MutableLiveData<Long> = MutableLiveData()
}
