/*
 * Shows the videos of one folder in a four-column grid. It takes the folder from ResultData's
 * folderDataCb, which must be set before the view is created or the !! throws. The selection
 * handling matches AllFragment, but select-all comes through selectFolderDetail. A deletion that
 * empties the grid is reported through deleteAllFolderDetail.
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
import java.util.HashSet

class FolderDetailFragment : Fragment() {
    lateinit var recycleView: RecyclerView
    lateinit var resultData: ResultData
    lateinit var adapter: VideoAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_result, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        resultData = ViewModelProviders.of(this.activity!!).get(ResultData::class.java)
        val decoration = GridItemDecoration(10, 4)
        recycleView = view.findViewById(R.id.recycleVideo)
        recycleView.addItemDecoration(decoration)
        recycleView.layoutManager = GridLayoutManager(context, 4)
        resultData.selectFolderDetail.observe(this, Observer {
            if (it) {
                adapter.selectAll()
                resultData.selectDataCb.value = SelectData(adapter.itemCount,true)
                resultData.listSelected.value = HashSet()
                resultData.listSelected.value!!.addAll(adapter.selectedPhoto)
            } else {
                adapter.unSelectAll()
                resultData.selectDataCb.value = SelectData(0,false)
                resultData.listSelected.value = HashSet()
            }
        })
        // The child set is copied into a new ArrayList for the adapter, so the grid order is the
        // set's iteration order, not a sorted one.
        val list = ArrayList<String>()
        for (i in resultData.folderDataCb.value!!.listChild)
            list.add(i)
        adapter = VideoAdapter(
            context!!,
            VideoAdapter.TYPE_ALL,
            list,
            object : VideoAdapter.OnVideoSelectListener {
                override fun onSelectVideoChange(count: Int, all: Boolean) {
                    resultData.selectDataCb.value = SelectData(count,all)
                    resultData.listSelected.value = HashSet()
                    resultData.listSelected.value!!.addAll(adapter.selectedPhoto)
                }

                override fun onSelectFolder(albumPath: String, listPath: HashSet<String>) {

                }

            }
        )
        recycleView.adapter = adapter
        resultData.deleteSuccess.observe(this, Observer {
            adapter.deleteSelected(it)
            // When a deletion leaves no items, the current time in milliseconds is posted to
            // deleteAllFolderDetail to signal that the folder is now empty.
            if (adapter.itemCount == 0) {
                resultData.deleteAllFolderDetail.value = System.currentTimeMillis()
            }
        })
        // A restore only clears the selection; the restored items stay in the grid, unlike after
        // deleteSuccess.
        resultData.restoreDone.observe(this, Observer {
            adapter.unSelectAll()
        })
    }

}
