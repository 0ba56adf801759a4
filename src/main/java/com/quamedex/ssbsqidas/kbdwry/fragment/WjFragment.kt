/*
 * Shows file records from FileRepository in a list and acts on them. loadFiles queries on a
 * background thread, then hands the list to WjAdapter on the UI thread. In list mode 1, tapping a
 * row's action view stores the row in model and the view in selectedView. onItemAction reads both
 * to move, copy, delete or show details. Move and copy open SelectActivity, and the shared result
 * callback uses operationType to decide which one to finish. In list mode 2, tapping a row opens
 * the file instead.
 */
package com.quamedex.ssbsqidas.kbdwry.fragment

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quamedex.ssbsqidas.kbdwry.App
import jzfd.ssbsqidas.kbdwry.R
import com.quamedex.ssbsqidas.kbdwry.activity.SelectActivity
import com.quamedex.ssbsqidas.kbdwry.ad.AdFragment
import com.quamedex.ssbsqidas.kbdwry.adapter.WjAdapter
import com.quamedex.ssbsqidas.kbdwry.entity.FileBean
import com.quamedex.ssbsqidas.kbdwry.util.FileOpener
import com.quamedex.ssbsqidas.kbdwry.util.FileRepository
import com.quamedex.ssbsqidas.kbdwry.util.FileUtils
import com.quamedex.ssbsqidas.kbdwry.view.DetailsDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import java.io.File
import kotlin.concurrent.thread

class WjFragment():AdFragment() {
    // Kept in the arguments, which the system hands back to a fragment it makes again.
    constructor(parentId: Int, listMode: Int) : this() {
        arguments = Bundle().apply { putInt("parentId", parentId); putInt("listMode", listMode) }
    }
    /**
     * Read from the arguments on each access; requireArguments throws if the fragment was built
     * without them.
     */
    private val parentId get() = requireArguments().getInt("parentId")
    private val listMode get() = requireArguments().getInt("listMode")
    /**
     * Zero means no move or copy is pending, and the result callback then does nothing.
     */
    private var operationType = 0
    var fileList: ArrayList<FileBean> = ArrayList()
    val adapter = WjAdapter(ArrayList())
    /**
     * Set only by a child click in list mode 1; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var model: FileBean
    var selectedView: View? = null
    private var activityLauncher: ActivityResultLauncher<Intent>? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_wj
    }

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.rv).layoutManager=LinearLayoutManager(mContext)
        requireView().findViewById<RecyclerView>(R.id.rv).adapter=adapter
      loadFiles()
        when(listMode){
            1->{
                // The child click listener fires only for these registered view ids.
                adapter.addChildClickViewIds(R.id.qtv1, R.id.qtv3, R.id.qtv4, R.id.qtv5,R.id.iv_item_home_file_check)
                adapter.setOnItemChildClickListener { _, view, i ->
                    if (view.id == R.id.iv_item_home_file_check) {
                        // Tapping the same check icon clears the mark: with pos 3, tapping row 3
                        // gives -1, while tapping row 5 gives 5.
                        if (adapter.pos == i) {
                            adapter.pos = -1
                        } else {
                            adapter.pos = i
                        }
                    } else {
                        model = adapter.getItem(i)
                        selectedView = view
                        triggerItemAction()
                    }
                }
            }
            2->{
                adapter.setOnItemClickListener { adapter, view, i ->
                    val file = File((adapter.getItem(i) as FileBean).path)
                    FileOpener.openFile(requireContext(), file)
                }
            }
        }
        // operationType 1 copies the selected file, 2 moves it
        activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (operationType) {
                1 -> {
                    if (result.resultCode == RESULT_OK) {
                        if (result.data != null) {
                            // The folder picker returns its target through the movePath extra; a
                            // null or empty value counts as an error.
                            val movePath = result.data!!.getStringExtra("movePath")
                            if (TextUtils.isEmpty(movePath)) {
                                Toast.makeText(activity, "选择目录有误！", Toast.LENGTH_LONG).show()
                                return@registerForActivityResult
                            }
                           // Files and folders take different copy routines; the target is
                           // movePath plus the item name, e.g. "/sdcard/A" and "b.txt" give
                           // "/sdcard/A/b.txt". The list is left alone because the source remains.
                           val status = if (File(model.path).isFile) {
                                FileUtils.copyFile(File(model.path).absoluteFile.toString(),"$movePath/${model.name}")
                            } else {
                                FileUtils.copyDir(File(model.path).absoluteFile.toString(),"$movePath/${model.name}")
                            }
                            if (status) {
                                Toast.makeText(activity, "copy成功！", Toast.LENGTH_LONG).show()
                            } else {
                                Toast.makeText(activity, "copy失败！", Toast.LENGTH_LONG).show()
                            }

                        }
                    } else {
                        // Any result code other than RESULT_OK counts as cancelled; RESULT_OK with
                        // no data shows nothing.
                        Toast.makeText(activity, "您取消了操作！", Toast.LENGTH_LONG).show()
                    }
                }
                2 -> {
                    if (result.resultCode == RESULT_OK) {
                        if (result.data != null) {
                            val movePath = result.data!!.getStringExtra("movePath")
                            if (TextUtils.isEmpty(movePath)) {
                                Toast.makeText(activity, "选择目录有误！", Toast.LENGTH_LONG).show()
                                return@registerForActivityResult
                            }
                            // The row leaves the list only if the move succeeds.
                            if (FileUtils.moveFile(File(model.path),"$movePath/${model.name}")) {
                                adapter.remove(model)
                                Toast.makeText(activity, "移动成功！", Toast.LENGTH_LONG).show()
                            } else {
                                Toast.makeText(activity, "移动失败！", Toast.LENGTH_LONG).show()
                            }
                        }
                    } else {
                        Toast.makeText(activity, "您取消了操作！", Toast.LENGTH_LONG).show()
                    }
                }
                else -> {}
            }
        }
    }
    private fun loadFiles() {
        showLoading("加载中")
        thread {
            // A parentId of 0 queries the top level through queryFiles(0); any other id lists that
            // parent's children.
            fileList = if (parentId!= 0){
                FileRepository.getInstance(App.getContext()).queryByParent(parentId)
            }   else{
                FileRepository.getInstance(App.getContext()).queryFiles(0)

            }
            // A page left before the query ends has no activity: its result is dropped.
            activity?.runOnUiThread{
                // Replaces the adapter data with the new list; the empty layout appears when the
                // list has no rows.
                adapter
                    .setNewInstance(fileList)
                adapter
                    .setEmptyView(R.layout.empty_file)
                refreshList()
            }
        }
    }
    override fun onItemAction() {
        super.onItemAction()
        // Clears any checked row before the chosen action runs.
        adapter.pos=-1
        // When selectedView is null, no branch matches and nothing happens.
        when (selectedView?.id) {
            R.id.qtv1 -> {
                // operationType is set before each launch because the result arrives in the one
                // shared callback: 2 moves the file into the chosen folder.
                operationType = 2
                activityLauncher!!.launch(Intent(mContext, SelectActivity::class.java))
            }
            R.id.qtv3 -> {
                // 1 selects the copy branch of the shared result callback.
                operationType = 1
                activityLauncher!!.launch(Intent(mContext, SelectActivity::class.java))
            }
            R.id.qtv4 -> {//删除
                showDeleteConfirm(object : QMUIDialogAction.ActionListener {
                    override fun onClick(dialog: QMUIDialog, index: Int) {
                        dialog.dismiss()
                        // Picks file or folder deletion from the path; the row is removed only
                        // when deletion reports success.
                        if (if (File(model.path).isFile) FileUtils.deleteFile(
                                File(
                                    model.path
                                ).absoluteFile.toString()
                            ) else FileUtils.deleteDir(File(model.path).absoluteFile.toString())
                        ) {
                            Toast.makeText(activity, "删除成功！", Toast.LENGTH_LONG).show()
                            adapter.remove(model)
                        } else Toast.makeText(activity, "删除失败！", Toast.LENGTH_LONG).show()
                    }
                })
            }
            R.id.qtv5 -> {//详情
                val detailsDialog = DetailsDialog(activity)
                detailsDialog.setFmodel(model)
                detailsDialog.show()
            }
        }
        // Reset so a later call without a new child click does nothing.
        selectedView = null
    }
    /**
     * Stateless, so one shared object serves every dialog; it only dismisses.
     */
    private object CancelListener : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
        }
    }
    /**
     * Builds a two-button dialog; only the confirm button runs the listener, and cancel just
     * closes it.
     */
    private fun showDeleteConfirm(listener: QMUIDialogAction.ActionListener) {
        val builder = QMUIDialog.MessageDialogBuilder(activity)
        builder.setMessage("确定删除选中文件或文件夹（包含文件夹里的内容）吗？").addAction(
            "取消",
            CancelListener
        ).addAction(
            "确定",
            listener
        ).show()
    }
}
