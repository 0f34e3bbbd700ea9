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
    lateinit var moneyData: MoneyData
    lateinit var adapter: VideoAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_result, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        moneyData = ViewModelProviders.of(this.activity!!).get(MoneyData::class.java)
        val decoration = GridItemDecoration(10, 4)
        recycleView = view.findViewById(R.id.recycleVideo)!!
        recycleView.addItemDecoration(decoration)
        recycleView.layoutManager = GridLayoutManager(context, 4)
        // The adapter is assigned below. LiveData delivers only after the fragment is started, so
        // the adapter exists when this first runs.
        moneyData.selectFolderDetail.observe(this, Observer {
            if (it) {
                adapter.selectAll()
                moneyData.selectDataCb.value = SelectData(adapter.itemCount,true)
                moneyData.listSelected.value = HashSet()
                moneyData.listSelected.value!!.addAll(adapter.selectedPhoto)
            } else {
                adapter.unSelectAll()
                moneyData.selectDataCb.value = SelectData(0,false)
                moneyData.listSelected.value = HashSet()
            }
        })
        // This is a one-time copy of folderDataCb, which must be set before this view exists.
        // Later changes to its set do not reach the adapter. Grid order follows HashSet iteration.
        val list = ArrayList<String>()
        for (i in moneyData.folderDataCb.value!!.listChild)
            list.add(i)
        adapter = VideoAdapter(
            context!!,
            VideoAdapter.TYPE_ALL,
            list,
            object : VideoAdapter.OnVideoSelectListener {
                override fun onSelectVideoChange(count: Int, all: Boolean) {
                    moneyData.selectDataCb.value = SelectData(count,all)
                    moneyData.listSelected.value = HashSet()
                    // The listSelected set is rebuilt from the adapter on every change rather than
                    // updated incrementally.
                    moneyData.listSelected.value!!.addAll(adapter.selectedPhoto)
                }

                override fun onSelectFolder(albumPath: String, listPath: HashSet<String>) {

                }

            }
        )
        recycleView.adapter = adapter
        moneyData.deleteSuccess.observe(this, Observer {
            adapter.deleteSelected(it)
            // Once the last item is deleted, the current time is published, giving each empty-out
            // a distinct value for deleteAllFolderDetail observers.
            if (adapter.itemCount == 0) {
                moneyData.deleteAllFolderDetail.value = System.currentTimeMillis()
            }
        })
        moneyData.restoreDone.observe(this, Observer {
            adapter.unSelectAll()
        })
    }

}
