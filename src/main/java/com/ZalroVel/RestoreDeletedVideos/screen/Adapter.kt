/*
 * Supplies the two pages of a fragment pager: AllFragment at position 0 and FolderFragment at
 * position 1. Each page is created when first requested and cached in data.
 */
package com.ZalroVel.RestoreDeletedVideos.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class Adapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        return 2
    }

    var data: ArrayList<Fragment> = ArrayList()

    override fun getItem(position: Int): Fragment {
        // Once both pages exist, the position indexes the cache directly, so this expects position
        // 0 to have been created before position 1.
        if (data.size == 2) {
            return data[position]
        }
        return if (position == 0) {
            val fragment = AllFragment()
            data.add(fragment)
            fragment
        } else {
            val fragment = FolderFragment()
            data.add(fragment)
            fragment
        }
    }
}
