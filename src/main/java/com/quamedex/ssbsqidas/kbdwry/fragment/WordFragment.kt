/*
 * Shows a tabbed document browser that is only built once the MANAGE_EXTERNAL_STORAGE check
 * passes. checkStoragePermission runs from both initData and onResume. When t.d returns true it
 * calls initPages at once. Otherwise it shows a prompt in empty_picker_media, and that prompt's
 * button hands off to e_2.f, whose e_2.b callback also calls initPages. initPages fills the pager
 * with six WjFragment pages and a horizontal title row, and a title's index is used directly as
 * the pager index.
 */
package com.quamedex.ssbsqidas.kbdwry.fragment

import android.Manifest
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.doris.media.picker.b.e_2
import com.quamedex.ssbsqidas.kbdwry.ad.AdFragment
import com.quamedex.ssbsqidas.kbdwry.adapter.BaseCheckPositionAdapter
import com.quamedex.ssbsqidas.kbdwry.base.BaseFragment
import d.b.a.t
import jzfd.ssbsqidas.kbdwry.R
import kotlinx.android.synthetic.main.fragment_word.*

class WordFragment : AdFragment() {
    // Passed unchanged as the second argument to every WjFragment page, and nothing in this class
    // changes it.
    private var listMode = 1

    override fun initData() {
        super.initData()
        // Pages are built only when the check finds the permission; otherwise its prompt stays up.
        checkStoragePermission()
    }

    override fun onResume() {
        super.onResume()
        // Runs the check again on every resume, so a permission state that has changed while the
        // fragment was in the background is picked up.
        checkStoragePermission()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_word
    }


    private fun checkStoragePermission() {
        if (t.d(mActivity, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            initPages()
        } else {
            //请求权限
            empty_picker_media.show(
                false,
                "未开启权限，开启存储权限，即可获取文档信息",
                "", "立即开启", object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        e_2.f(
                            childFragmentManager,
                            mActivity,
                            "在您使用查看文档的功能时，我们需要您的【存储权限】",
                            object : e_2.b {
                                override fun a() {
                                    initPages()
                                }
                            },
                            Manifest.permission.MANAGE_EXTERNAL_STORAGE
                        )

                    }
                })
        }
    }

    private fun initPages() {
        //fragments
        val fragments: MutableList<BaseFragment> = ArrayList()
        // The six pages get first arguments 0, 3, 4, 5, 6 and 7 in that order, which must match
        // the titles list below. For example, clicking title index 2, "Excel", shows the page
        // built with 4.
        fragments.add(WjFragment(0, listMode))
        fragments.add(WjFragment(3, listMode))
        fragments.add(WjFragment(4, listMode))
        fragments.add(WjFragment(5, listMode))
        fragments.add(WjFragment(6, listMode))
        fragments.add(WjFragment(7, listMode))

        // The child fragment manager is used, so these pages belong to this fragment rather than
        // to the activity.
        pager.adapter = WordPagerAdapter(childFragmentManager, fragments)

        // Hides the permission prompt once the pages exist.
        empty_picker_media.hide()

        //title
        val titles: MutableList<String> = ArrayList()
        titles.add("全部")
        titles.add("Word")
        titles.add("Excel")
        titles.add("PPT")
        titles.add("PDF")
        titles.add("TXT")

        val titleAdapter = object :
            BaseCheckPositionAdapter<String, BaseViewHolder>(R.layout.item_file_title, titles) {
            override fun convert(holder: BaseViewHolder, item: String) {
                val tvTitle = holder.getView<TextView>(R.id.tv_title)
                val check = holder.getView<ImageView>(R.id.check)
                tvTitle.text = item
                // Selection comes only from baseCheckPosition, so just the row at that adapter
                // position is highlighted and shows its check icon.
                tvTitle.isSelected = baseCheckPosition == holder.adapterPosition

                check.visibility = if (baseCheckPosition == holder.adapterPosition) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

        }
        titleAdapter.setOnItemClickListener { adapter, view, position ->
            val success = titleAdapter.updateCheckPosition(position)
            if (success) {
                pager.setCurrentItem(
                    position,
                    false
                )
            }

        }

        recycler_view_title.adapter = titleAdapter

        recycler_view_title.layoutManager =
            LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        // The RecyclerView's own size does not depend on its adapter contents, so it can skip
        // re-measuring itself when items change.
        recycler_view_title.setHasFixedSize(true)
    }


    // Serves pages from a fixed list, so getItem returns the same instance for a position each
    // time and getCount is six here.
    private class WordPagerAdapter(fm: FragmentManager, private val fragments: List<BaseFragment>) :
        FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }
    }

}
