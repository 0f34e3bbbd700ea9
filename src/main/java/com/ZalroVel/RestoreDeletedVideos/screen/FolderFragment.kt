/*
 * Shows the shared video list as a two-column folder grid and links it to the host activity
 * through ResultData. The list comes from listVideo when the view is created. A picked folder goes
 * out as a FolderData in folderDataCb, and each deleteSuccess value goes back into the adapter.
 */
package com.ZalroVel.RestoreDeletedVideos.screen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ZalroVel.RestoreDeletedVideos.R
import com.ZalroVel.RestoreDeletedVideos.adapter.VideoAdapter
import com.ZalroVel.RestoreDeletedVideos.view.GridItemDecoration

class FolderFragment : Fragment() {

    lateinit var recycleView: RecyclerView
    lateinit var adapter: VideoAdapter
    lateinit var resultData: ResultData

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_folder_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Activity-scoped, so this fragment shares one ResultData with its host activity. It throws
        // if the fragment is detached.
        resultData = ViewModelProviders.of(activity!!).get(ResultData::class.java)
        recycleView = view.findViewById(R.id.recycleVideo)
        recycleView.layoutManager = GridLayoutManager(context, 2)
        // Built once from the list's current value, so listVideo must hold a non-null list by now
        // or the !! throws. Later changes to listVideo are not observed here.
        adapter = VideoAdapter(
            context!!,
            VideoAdapter.TYPE_FOLDER,
            resultData.listVideo.value!!,
            object : VideoAdapter.OnVideoSelectListener {
                override fun onSelectVideoChange(count: Int, all: Boolean) {

                }

                override fun onSelectFolder(albumPath: String, listPath: HashSet<String>) {
                    resultData.folderDataCb.value = FolderData(albumPath, listPath)
                }

            })
        recycleView.addItemDecoration(GridItemDecoration(dpToPx(15f, context!!), 2))
        recycleView.adapter = adapter
        // Observed with this fragment as owner, so values reach the adapter only while it is
        // started, and the observer is dropped once it is destroyed.
        resultData.deleteSuccess.observe(this, Observer {
            adapter.deleteSelected(it)
        })
    }

}
