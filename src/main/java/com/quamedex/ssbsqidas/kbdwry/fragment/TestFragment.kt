/*
 * Lets the user pick media through a registered picker contract and shows the outcome in the top
 * bar title. The launcher is registered in onAttach, and only after that does initView attach four
 * button listeners that launch it. Each button sends different picker parameters tagged with its
 * own request code. The one result callback branches on that code to choose the text passed to
 * showTitle.
 */
package com.quamedex.ssbsqidas.kbdwry.fragment

import android.content.Context
import android.view.View
import android.widget.Button
import androidx.activity.result.ActivityResultLauncher
import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.contract.MediaPickerContract
import jzfd.ssbsqidas.kbdwry.R
import com.quamedex.ssbsqidas.kbdwry.base.BaseFragment
import com.qmuiteam.qmui.widget.QMUITopBarLayout

class TestFragment : BaseFragment() {
    /**
     * Assigned in onAttach, which runs before initView wires the buttons that call launch on it.
     */
    private lateinit var pickerLauncher: ActivityResultLauncher<MediaPickerParameter>
    override fun getLayoutId(): Int {
        return R.layout.fragment_test
    }

    override fun initView() {
        requireView().findViewById<QMUITopBarLayout>(R.id.topBar).setTitle(R.string.app_name)

        requireView().findViewById<Button>(R.id.btn_picker1).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                // Default parameters under request code 1; the callback titles the bar with the
                // first picked path.
                pickerLauncher.launch(MediaPickerParameter().requestCode(1))
            }

        })
        requireView().findViewById<Button>(R.id.btn_picker2).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                // Allows up to 9 items; code 2 makes the callback report the count.
                pickerLauncher.launch(MediaPickerParameter().max(9).requestCode(2))
            }

        })
        requireView().findViewById<Button>(R.id.btn_picker3).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                // Video picking needs between 2 and 9 items, reported under code 3.
                pickerLauncher.launch(MediaPickerParameter().video().min(2).max(9).requestCode(3))
            }

        })
        requireView().findViewById<Button>(R.id.btn_picker4).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                // Audio with a single-column grid, 2 to 9 items, code 4.
                pickerLauncher.launch(MediaPickerParameter().audio().min(2).max(9).spanCount(1).requestCode(4))
            }

        })
    }

    /**
     * Registration happens here because result launchers must be registered before the fragment
     * reaches the created state.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Instantiate a contract
         pickerLauncher = registerForActivityResult(MediaPickerContract()) { result ->
            if (result.isPicker()) {
                // Results with any code other than 1 to 4 fall through with no effect, as do
                // results where isPicker is false.
                when (result.getRequestCode()) {
                    1 -> {
                        showTitle(requireView().findViewById<QMUITopBarLayout>(R.id.topBar), result.getFirstPath())
                    }
                    2 -> {
                        showTitle(requireView().findViewById<QMUITopBarLayout>(R.id.topBar), "选择了${result.size()}张图片")
                    }
                    3 -> {
                        showTitle(requireView().findViewById<QMUITopBarLayout>(R.id.topBar), "选择了${result.size()}个视频")
                    }
                    4 -> {
                        showTitle(requireView().findViewById<QMUITopBarLayout>(R.id.topBar), "选择了${result.size()}个音频")
                    }
                }
            }
        }
    }
}
