/*
 * Lists audio files from App's audioPath and offers per-item ringtone, rename and delete actions.
 * Setup is driven by setUserVisibleHint, since initData is empty. The first visible call creates
 * the adapter. Every visible call then either loads files through d_2.g or, when t.d returns
 * false, shows the empty view. The long-click bottom sheet changes a file through FileUtils and
 * then updates or removes that row in the adapter, and updateEmptyView keeps viewEmpty in step
 * with the item count.
 */
package com.quamedex.ssbsqidas.kbdwry.fragment

import android.Manifest
import android.media.RingtoneManager
import android.net.Uri
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.doris.media.picker.b.d_2
import com.doris.media.picker.b.e_2
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quamedex.ssbsqidas.kbdwry.App
import com.quamedex.ssbsqidas.kbdwry.util.FileUtils
import com.quamedex.ssbsqidas.kbdwry.adapter.WorkAdapter
import com.quamedex.ssbsqidas.kbdwry.base.BaseCommonCloseDialog
import com.quamedex.ssbsqidas.kbdwry.base.BaseFragment
import com.quamedex.ssbsqidas.kbdwry.dialog.ConfirmDeleteDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import d.b.a.t
import jzfd.ssbsqidas.kbdwry.R
import kotlinx.android.synthetic.main.fragment_work.*

class WorkFragment : BaseFragment() {
    // Created lazily in initAdapter, which is why updateEmptyView and setUserVisibleHint check
    // isInitialized before touching it.
    private lateinit var mAdapter: WorkAdapter
    private fun initAdapter() {
        mAdapter = WorkAdapter()
        // Registering this id is what lets the child-click listener below receive taps on
        // tvSetRingtone.
        mAdapter.addChildClickViewIds(R.id.tvSetRingtone)

        mAdapter.setOnItemChildClickListener { baseAdapter, view, position ->
            if (view.id == R.id.tvSetRingtone) {
                e_2.f(
                    childFragmentManager, mActivity,
                    "为了使用手机铃声设置功能，我们需要您的【系统设置权限】", object : e_2.b {
                        override fun a() {
                            // The row is read inside the callback, using the position captured
                            // when it was tapped.
                            val item = mAdapter.getItem(position)
                            // The Uri returned by d_2.b for the item's path becomes the default
                            // phone ringtone.
                            val uri: Uri = d_2.b(mContext, item.path)
                            RingtoneManager.setActualDefaultRingtoneUri(
                                context,
                                RingtoneManager.TYPE_RINGTONE,
                                uri
                            )
                            Toast.makeText(requireActivity(), "设置成功", Toast.LENGTH_SHORT).show()
                        }
                    }, Manifest.permission.WRITE_SETTINGS
                )
            }
        }
        // Every long press builds a fresh bottom sheet. Each of its entries checks isShowing
        // first, so a repeated tap after cancel does nothing.
        mAdapter.setOnItemLongClickListener { baseAdapter, view, position ->
            // 创建Dialog
            val bottomSheet = BottomSheetDialog(mContext, R.style.CustomDialog)
            bottomSheet.setContentView(R.layout.dialog_work)
            bottomSheet.setDismissWithAnimation(true)

            // 设置点击事件
            bottomSheet.findViewById<TextView>(R.id.tv_rename)!!.setOnClickListener {
                if (bottomSheet.isShowing) {
                    bottomSheet.cancel()

                    val item = mAdapter.getItem(position)
                    //重命名
                    val renameDialog = QMUIDialog.EditTextDialogBuilder(mContext)
                    // Pre-fills the text up to the first dot, so "song.mp3" shows "song".
                    renameDialog.setDefaultText(item.name.substring(0, item.name.indexOf(".")))
                    renameDialog.addAction("取消"
                    ) { dialog, index -> dialog.dismiss() }
                    renameDialog.addAction("确定", object : QMUIDialogAction.ActionListener {
                        override fun onClick(dialog: QMUIDialog?, index: Int) {
                            val text = renameDialog.editText
                            val inputName = text.text.toString()
                            // An empty name leaves the dialog open and only shows a toast.
                            if (inputName.isEmpty()) {
                                Toast.makeText(requireActivity(), "请输入名称", Toast.LENGTH_SHORT).show()
                            } else {
                                dialog!!.dismiss()

                                // The new file always lands in audioPath and keeps the old suffix
                                // from the first dot onward. For example, input "a" for "song.mp3"
                                // gives audioPath + "/a.mp3".
                                val name = App.getContext().audioPath + "/" + inputName+item.name.substring(item.name.indexOf("."))
                                val fileTarget = FileUtils.rename(
                                    item.path,
                                    name
                                )

                                // Name and path are taken from the File returned by
                                // FileUtils.rename, and setData then refreshes only that row.
                                item.name = fileTarget.name
                                item.path = fileTarget.absolutePath
                                mAdapter.setData(position, item)
                            }
                        }
                    })

                    renameDialog.show()
                }
            }

            bottomSheet.findViewById<TextView>(R.id.tv_delete)!!.setOnClickListener {
                if (bottomSheet.isShowing) {
                    bottomSheet.cancel()

                    val dialog = ConfirmDeleteDialog.newInstance()
                    // The confirm dialog is shown only while the fragment is attached to an
                    // activity.
                    activity?.let { dialog.showDialog(it) }

                    dialog.setOnConfirmListener(object : BaseCommonCloseDialog.OnConfirmListener{
                        override fun onConfirm(view: View?) {
                            //删除
                            val item = mAdapter.getItem(position)
                            FileUtils.delete(item.path)

                            //刷新列表
                            mAdapter.remove(item)
                            updateEmptyView()
                        }

                    })
                }
            }

            bottomSheet.findViewById<TextView>(R.id.tv_cancel)!!.setOnClickListener {
                if (bottomSheet.isShowing) {
                    bottomSheet.cancel()
                }
            }

            // 显示底部弹出框
            bottomSheet.show()

            // Returning false reports the long click as not consumed.
            false
        }

        recycler_work.layoutManager = LinearLayoutManager(mContext)

        (recycler_work.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
        recycler_work.adapter = mAdapter
    }


    private fun updateEmptyView() {
        // Before the adapter exists there is nothing to list, so the empty view is shown.
        if (!this::mAdapter.isInitialized) {
            viewEmpty.visibility = View.VISIBLE
        } else if (mAdapter.itemCount > 0) {
            viewEmpty.visibility = View.GONE
        } else {
            viewEmpty.visibility = View.VISIBLE
        }
    }

    private fun loadAudioFiles() {
        // Only the directory argument names a source here. The delivered list replaces the adapter
        // data, then the loading view hides and the empty view follows the new count.
        d_2.g(
            mActivity,
            null,
            0,
            0,
            App.getContext().audioPath,
            null
        ) { data ->
            mAdapter.setNewInstance(data)

            empty_work.hide()

            updateEmptyView()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Runs on every change to visible, so files are reloaded each time this page is shown, not
        // only the first time.
        if (isVisibleToUser) {
            if (!this::mAdapter.isInitialized) {
                initAdapter()
            }

            // Without the permission no load happens, and the loading view gives way to the empty
            // view.
            if (t.d(mContext, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                loadAudioFiles()
            } else {
                empty_work.hide()
                viewEmpty.visibility = View.VISIBLE
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_work
    }

    // Nothing to do here, since all setup happens in setUserVisibleHint.
    override fun initData() {

    }

}
