// View accessors for layout fragment_word, as the Kotlin Android Extensions plugin generated them.
package kotlinx.android.synthetic.main.fragment_word

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.qmuiteam.qmui.widget.QMUIEmptyView
import jzfd.ssbsqidas.kbdwry.R

val Fragment.empty_picker_media: QMUIEmptyView get() = requireView().findViewById(R.id.empty_picker_media)
val Fragment.recycler_view_title: RecyclerView get() = requireView().findViewById(R.id.recycler_view_title)
val Fragment.pager: ViewPager get() = requireView().findViewById(R.id.pager)
