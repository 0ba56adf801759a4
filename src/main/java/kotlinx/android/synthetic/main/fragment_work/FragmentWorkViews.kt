// View accessors for layout fragment_work, as the Kotlin Android Extensions plugin generated them.
package kotlinx.android.synthetic.main.fragment_work

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.QMUIEmptyView
import jzfd.ssbsqidas.kbdwry.R

val Fragment.recycler_work: RecyclerView get() = requireView().findViewById(R.id.recycler_work)
val Fragment.viewEmpty: View get() = requireView().findViewById(R.id.viewEmpty)
val Fragment.empty_work: QMUIEmptyView get() = requireView().findViewById(R.id.empty_work)
