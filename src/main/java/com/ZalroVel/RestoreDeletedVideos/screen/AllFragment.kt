/*
 * Shows every recovered video in a four-column grid and keeps the activity-scoped ResultData in
 * step with the selection. selectAllScreen selects or clears the whole grid. deleteSuccess removes
 * items and restoreDone clears the selection. Every change republishes a SelectData count and
 * replaces listSelected with a fresh set of the adapter's selectedPhoto.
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

class AllFragment : Fragment() {
    lateinit var recycleView: RecyclerView
    lateinit var resultData: ResultData
    lateinit var adapter: VideoAdapter
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_result,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so this page shares one ResultData with the host and with the
        // folder pages.
        resultData = ViewModelProviders.of(this.activity!!).get(ResultData::class.java)
        resultData.selectAllScreen.observe(this, Observer {
            if (it) {
                adapter.selectAll()
                resultData.selectDataCb.value = SelectData(adapter.itemCount,true)
                // The new set is assigned first and then filled, so observers are notified once
                // with a fresh instance; the later addAll fills it in place without a second
                // notification.
                resultData.listSelected.value = HashSet()
                resultData.listSelected.value!!.addAll(adapter.selectedPhoto)
            } else {
                adapter.unSelectAll()
                resultData.selectDataCb.value = SelectData(0,false)
                resultData.listSelected.value = HashSet()
            }
        })
        val decoration = GridItemDecoration(10, 4)
        recycleView = view.findViewById(R.id.recycleVideo)
        recycleView.addItemDecoration(decoration)
        recycleView.layoutManager = GridLayoutManager(context, 4)
        // listVideo must already hold a value when the view is created, or the !! throws.
        adapter = VideoAdapter(
            context!!,
            VideoAdapter.TYPE_ALL,
            resultData.listVideo.value!!,
            object : VideoAdapter.OnVideoSelectListener {
                // The adapter calls this on each selection change. For example, ticking 3 of 10
                // videos publishes SelectData(3, false) and a new listSelected holding those 3
                // paths.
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
        })
        resultData.restoreDone.observe(this, Observer {
            adapter.unSelectAll()
        })
    }
}
