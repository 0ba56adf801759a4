/*
 * Lets the user browse the folders under AudioPresets.EXTERNAL_DIR and pick one, returning its
 * absolute path as the "movePath" extra with RESULT_OK. The list is built by initFileList, and
 * tapping a row descends into that folder. Tapping the header or the empty view's button calls
 * goToParentFolder, which climbs back up. currentFile is the shared position: loadFiles reads it,
 * and the click handlers and goToParentFolder change it before reloading. adapter and currentFile
 * are lateinit and set only in initFileList, so refreshEmptyView and goToParentFolder must not run
 * before it.
 */
package com.quamedex.ssbsqidas.kbdwry.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import jzfd.ssbsqidas.kbdwry.R
import com.quamedex.ssbsqidas.kbdwry.util.AudioPresets
import com.quamedex.ssbsqidas.kbdwry.ad.AdActivity
import com.quamedex.ssbsqidas.kbdwry.adapter.HomeFileAdapter
import com.quamedex.ssbsqidas.kbdwry.entity.HomeFileModel
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.QMUITopBarLayout

import d.b.a.e_2
import d.b.a.t

import java.io.File
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Comparator
import java.util.LinkedList
import java.util.Locale

class SelectActivity : AdActivity() {
    private lateinit var adapter: HomeFileAdapter
    private var data: MutableList<HomeFileModel> = ArrayList()
    /**
     * Stack of the row positions tapped on the way down. For example, tapping row 5 at the root
     * and then row 2 gives [5, 2]; going up once scrolls to 2, and going up again scrolls to 5.
     */
    private val scrollPositions = LinkedList<Int>()
    private lateinit var currentFile: File
    private var loading = false
    /**
     * Day-only, zero-padded dates compare correctly as strings, so sortType 3 orders by day, and
     * entries from the same day compare equal.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
    /**
     * Chooses the sortFiles key: 2 sorts by flag, 3 sorts by the formatted date, and any other
     * value (including this default of 1) sorts by lowercased name.
     */
    private var sortType = 1
    override fun getLayoutId(): Int {
        return R.layout.activity_select
    }

    override fun checkPermissionOnStart() {
        super.checkPermissionOnStart()
        if (t.d(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            // The first argument true puts the QMUIEmptyView in its loading state until
            // refreshEmptyView replaces it.
            findViewById<QMUIEmptyView>(R.id.empty_view).show(true, "正在加载", null, null, null)
            initFileList()
        }
    }

    override fun init() {
        val topBar = findViewById<QMUITopBarLayout>(R.id.topBar)
        topBar.setTitle("选择地址")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        val tvHomeFolder = findViewById<TextView>(R.id.tv_home_folder)
        tvHomeFolder.text = AudioPresets.EXTERNAL_DIR
        // Callback a always shows the permission prompt, while b builds the list only when z is
        // true and otherwise shows the prompt.
        t.k(mContext).f("android.permission.MANAGE_EXTERNAL_STORAGE").g(object : e_2 {
            override fun a(list: List<String>, z: Boolean) {
                showPermissionEmpty()
            }

            override fun b(list: List<String>, z: Boolean) {
                if (z) {
                    initFileList()
                } else {
                    showPermissionEmpty()
                }
            }
        })
        findViewById<QMUIAlphaTextView>(R.id.qib_sys).setOnClickListener {
            // Only the first checked model is returned, so a selection is required before
            // finishing with RESULT_OK.
            // Without the storage permission no list was built, so nothing is chosen.
            val checks = if (::adapter.isInitialized) adapter.checkModels else null
            if (checks == null || checks.size == 0) {
                val toast =
                    Toast.makeText(this@SelectActivity, "请先选择", Toast.LENGTH_SHORT)
                toast.show()
                return@setOnClickListener
            }
            val data = Intent()
            data.putExtra("movePath", checks[0].folderPath)
            setResult(RESULT_OK, data)
            finish()
        }

        showBanner(findViewById(R.id.bannerView), findViewById(R.id.bannerView2))
    }

    private fun initFileList() {
        // Every rebuild starts again at the root, so the scroll stack from earlier browsing is
        // cleared below.
        currentFile = File(AudioPresets.EXTERNAL_DIR)
        findViewById<TextView>(R.id.tv_home_folder).text = AudioPresets.EXTERNAL_DIR
        scrollPositions.clear()
        // loadFiles reads currentFile, so currentFile must be assigned above before the adapter is
        // created.
        adapter = HomeFileAdapter(loadFiles())
        adapter.setSingle(true)
        adapter.setListener(object : HomeFileAdapter.Listener {
            @SuppressLint("SetTextI18n")
            override fun onItemClick(model: HomeFileModel, position: Int) {
                // The tapped position is recorded before descending, so goToParentFolder can
                // restore it when coming back.
                scrollPositions.addLast(position)
                val tvHomeFolder = findViewById<TextView>(R.id.tv_home_folder)
                tvHomeFolder.text = "返回上一级\n" + model.folderPath
                currentFile = model.file
                adapter.setList(loadFiles())
                if (adapter.itemCount > 0) {
                    // A newly opened folder starts at its top instead of keeping the parent's
                    // scroll offset.
                    findViewById<RecyclerView>(R.id.recycler_home).scrollToPosition(0)
                }
                refreshEmptyView()
            }

            override fun onItemLongClick(model: HomeFileModel, position: Int) {
            }
        })
        val layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.recycler_home).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.recycler_home).adapter = adapter
        refreshEmptyView()
        bindFolderClick()
    }

    private fun bindFolderClick() {
        findViewById<TextView>(R.id.tv_home_folder).setOnClickListener { goToParentFolder() }
    }

    private fun refreshEmptyView() {
        if (adapter.itemCount > 0) {
            findViewById<QMUIEmptyView>(R.id.empty_view).hide()
        } else {
            // The root is matched by exact string equality with absolutePath; only deeper folders
            // get a button that leads back up.
            if (currentFile.absolutePath == AudioPresets.EXTERNAL_DIR) {
                findViewById<QMUIEmptyView>(R.id.empty_view).show("空文件夹", null)
            } else {
                findViewById<QMUIEmptyView>(R.id.empty_view).show(
                    false,
                    "空文件夹",
                    null,
                    "返回上级目录"
                ) { goToParentFolder() }
            }
        }
    }

    private fun showPermissionEmpty() {
        findViewById<QMUIEmptyView>(R.id.empty_view).show(false, "未授予相关权限", null, "去授权") {
            t.j(this@SelectActivity, "android.permission.MANAGE_EXTERNAL_STORAGE")
        }
    }

    /** Returns false when the current folder is already the root folder. */
    @SuppressLint("SetTextI18n")
    fun goToParentFolder(): Boolean {
        // While loading is set, the call reports the back step as handled without moving.
        if (loading) return true
        val currentFileAbPath = currentFile.absolutePath
        if (currentFileAbPath == AudioPresets.EXTERNAL_DIR) {
            return false
        }
        // Takes the parent path by cutting at the last slash. For example, EXTERNAL_DIR +
        // "/Music/A" becomes EXTERNAL_DIR + "/Music", and the header gets the back prefix; from
        // EXTERNAL_DIR + "/Music" the result is EXTERNAL_DIR, which shows the plain root label.
        val pos = currentFileAbPath.lastIndexOf("/")
        val path = currentFileAbPath.substring(0, pos)
        if (path != AudioPresets.EXTERNAL_DIR) {
            val tvHomeFolder = findViewById<TextView>(R.id.tv_home_folder)
            tvHomeFolder.text = "返回上一级\n$path"
        } else {
            val tvHomeFolder = findViewById<TextView>(R.id.tv_home_folder)
            tvHomeFolder.text = AudioPresets.EXTERNAL_DIR
        }
        currentFile = File(path)
        adapter.setList(loadFiles())
        refreshEmptyView()
        // The new list is set first, then the scroll goes to the position saved when this level
        // was entered, and that entry is popped.
        if (scrollPositions.size > 0) {
            findViewById<RecyclerView>(R.id.recycler_home)
                .scrollToPosition(scrollPositions.last)
            scrollPositions.removeLast()
        }
        return true
    }

    private fun loadFiles(): List<HomeFileModel> {
        val arrayList = ArrayList<HomeFileModel>()
        val file = currentFile
        if (file.exists()) {
            if (file.isDirectory) {
                val list = file.list()
                // File.list returns null when the directory can't be read, and that case yields an
                // empty list.
                if (list == null) {
                    return arrayList
                }
                for (fileName in list) {
                    // Names starting with a dot and the folder named Android are hidden.
                    if (!fileName.startsWith(".") && fileName != "Android") {
                        val f = File(file.absolutePath + "/" + fileName)
                        if (f.exists()) {
                            val model = buildFileModel(fileName, f)
                            // Plain files are dropped, so only folders can be chosen.
                            if (!model.file.isFile) {
                                arrayList.add(model)
                            }
                        }
                    }
                }
            }
        }
        // If currentFile does not exist or is not a directory, an empty list is returned.
        return sortFiles(arrayList)
    }

    private fun buildFileModel(fileName: String, f: File): HomeFileModel {
        val model = HomeFileModel()
        model.fileName = fileName
        model.file = f
        model.folderPath = model.file.absolutePath
        model.time = dateFormat.format(model.file.lastModified())
        if (!model.file.isFile) {
            val folderList = model.file.list()
            // The count covers every entry, including hidden ones and files; for example, a folder
            // with 3 entries shows "3项", and an unreadable one shows "0项".
            model.count = if (folderList != null) folderList.size.toString() + "项" else "0项"
            // All folders get flag 0, so under sortType 2 every row ties and keeps its listing
            // order.
            model.flag = 0
            model.icon = R.mipmap.ic_wjj
        }
        return model
    }

    private fun sortFiles(arrayList: MutableList<HomeFileModel>): List<HomeFileModel> {
        Collections.sort(arrayList, object : Comparator<HomeFileModel> {
            override fun compare(
                o1: HomeFileModel,
                o2: HomeFileModel
            ): Int {
                var result: Int = when (sortType) {
                    2 -> o1.flag.compareTo(o2.flag)
                    3 -> o1.time.compareTo(o2.time)
                    else -> o1.fileName.lowercase(Locale.getDefault())
                        .compareTo(o2.fileName.lowercase(Locale.getDefault()))
                }
                // The result is clamped to -1, 0 or 1 without changing the order. Collections.sort
                // is stable, so rows with equal keys keep the order File.list gave them.
                if (result > 0) {
                    result = 1
                } else if (result < 0) {
                    result = -1
                }
                return result
            }
        })
        return arrayList
    }
}
