/*
 * Shows a list of video paths in one of two modes fixed at construction: grouped by parent folder,
 * or as a flat grid where videos can be selected. All paths live in dataAll, and in folder mode
 * initFolder rebuilds dataFolder from it, so any change to dataAll must be followed by initFolder
 * and a refresh. In flat mode, taps toggle paths in selectedPhoto and report the new count to the
 * listener. Folder taps pass the folder's path set to the listener.
 */
package com.ZalroVel.RestoreDeletedVideos.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaMetadataRetriever
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.collection.ArrayMap
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ZalroVel.RestoreDeletedVideos.R
import com.ZalroVel.RestoreDeletedVideos.view.FontTextView
import com.ZalroVel.RestoreDeletedVideos.view.SquareImageView
import com.bumptech.glide.Glide
import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit

class VideoAdapter(
    private val context: Context,
    private val mode: Int,
    listPath: ArrayList<String>,
    private var listener: OnVideoSelectListener,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * mode is compared with these values; any other mode gives zero items.
     */
    companion object {
        val TYPE_FOLDER = 0
        val TYPE_ALL = 1
    }

    /**
     * Keys are parent directory paths. Positions come from the ArrayMap's own key order, not the
     * order of dataAll.
     */
    private val dataFolder = ArrayMap<String, HashSet<String>>()
    private val dataAll = ArrayList<String>()
    internal var selectedPhoto: HashSet<String> = HashSet()
    /**
     * One retriever is shared by every binding, and each flat-mode bind replaces its data source.
     */
    internal var retriever = MediaMetadataRetriever()

    init {
        dataAll.addAll(listPath)
        initFolder()
    }

    interface OnVideoSelectListener {
        fun onSelectFolder(albumPath: String, listPath: HashSet<String>)
        fun onSelectVideoChange(count: Int, all: Boolean)
    }

    fun unSelectAll() {
        selectedPhoto.clear()
        notifyDataSetChanged()
    }

    /**
     * Like unSelectAll, this only redraws the list and does not notify the listener.
     */
    fun selectAll() {
        selectedPhoto.addAll(dataAll)
        notifyDataSetChanged()
    }

    /**
     * Removes both the current selection and d. Example: dataAll [a, b, c], selection {a}, d {c}
     * leaves [b] and an empty selection.
     */
    fun deleteSelected(d: HashSet<String>) {
        dataAll.removeAll(selectedPhoto)
        dataAll.removeAll(d)
        selectedPhoto.clear()
        initFolder()
        notifyDataSetChanged()
    }

    /**
     * Does nothing in flat mode. Because each group is a set, a path listed twice is counted once
     * in its folder.
     */
    fun initFolder() {
        if (mode == TYPE_FOLDER) {
            dataFolder.clear()
            dataAll.forEach {
                val file = File(it)
                // Example: /v/x.mp4 and /v/y.mp4 end up under one key, /v, with a set of two
                // paths.
                if (dataFolder.containsKey(file.parent)) {
                    val d = dataFolder[file.parent]!!
                    d.add(it)
                    dataFolder[file.parent] = d
                } else {
                    val d = HashSet<String>()
                    d.add(file.absolutePath)
                    dataFolder[file.parent] = d
                }
            }
        }
    }


    inner class AlbumHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var nameFolder: FontTextView = itemView.findViewById(R.id.nameFolder)
        internal var countFolder: FontTextView = itemView.findViewById(R.id.countFolder)
        internal var imageView: SquareImageView = itemView.findViewById(R.id.imageView)

    }

    inner class ImageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var isSelect = false
        internal var imageView: SquareImageView = itemView.findViewById(R.id.thumb)
        internal var selectedFrame: ConstraintLayout = itemView.findViewById(R.id.selectedFrame)
        internal var timeTv: FontTextView = itemView.findViewById(R.id.timeTv)

        /**
         * The frame is shown only while the holder is marked selected.
         */
        fun setSelected(isSelected: Boolean) {
            isSelect = isSelected
            when (isSelect) {
                true -> selectedFrame.visibility = View.VISIBLE
                else -> selectedFrame.visibility = View.GONE
            }
        }
    }

    @SuppressLint("DefaultLocale")
    fun convert(millisecond: Long): String {
        val hour = TimeUnit.MILLISECONDS.toHours(millisecond)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millisecond) % 60
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millisecond) % 60
        if (hour > 0) {
            return String.format(
                Locale.US, "%02d:%02d:%02d",
                hour, minutes, seconds
            )
        }
        return String.format(
            Locale.US, "%02d:%02d",
            minutes, seconds
        )
    }

    /**
     * Every row has the same view type, which is the adapter's mode.
     */
    override fun getItemViewType(position: Int): Int {
        return mode
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_FOLDER) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_item_album, parent, false)
            AlbumHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_item_photo, parent, false)
            ImageHolder(view)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            TYPE_FOLDER -> {
                // In this mode the position indexes folder keys rather than dataAll.
                val key = dataFolder.keyAt(position)
                val dataKey = dataFolder[key]
                val file = File(key)
                holder as AlbumHolder
                with(holder) {
                    nameFolder.text = file.name
                    val size = dataKey!!.size
                    countFolder.text = "$size " + if (size > 1) "Videos" else "Video"
                    // The thumbnail is the first path the HashSet's iterator returns, so it does
                    // not follow list order.
                    Glide.with(context).load(File(dataKey.iterator().next())).into(imageView)
                }
                holder.itemView.setOnClickListener {
                    listener.onSelectFolder(key, dataKey!!)
                }
            }

            TYPE_ALL -> {
                val path = dataAll[position]
                holder as ImageHolder
                Glide.with(context).load(File(path)).into(holder.imageView)
                // A missing, unreadable or non-numeric duration is shown as "00:00".
                try {
                    retriever.setDataSource(path)
                    val time =
                        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    val timeInMillisec = time!!.toLong()
                    holder.timeTv.text = convert(timeInMillisec)
                } catch (e: Exception) {
                    holder.timeTv.text = "00:00"
                }
                // Holders are reused, so the selection frame is reset from selectedPhoto on every
                // bind.
                holder.setSelected(selectedPhoto.contains(path))

                holder.itemView.setOnClickListener {
                    if (selectedPhoto.contains(path)) {
                        selectedPhoto.remove(path)
                    } else {
                        selectedPhoto.add(path)
                    }
                    holder.setSelected(selectedPhoto.contains(path))
                    // all is true only when the number of selected paths equals the number of
                    // listed paths.
                    listener.onSelectVideoChange(
                        selectedPhoto.size,
                        selectedPhoto.size == dataAll.size
                    )
                }
            }
        }
    }

    /**
     * The count follows the same mode switch as binding, so positions stay within the active
     * collection.
     */
    override fun getItemCount() = when (mode) {
        TYPE_FOLDER -> dataFolder.size
        TYPE_ALL -> dataAll.size
        else -> 0
    }
}
