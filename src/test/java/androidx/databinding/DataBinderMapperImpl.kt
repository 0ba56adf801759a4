// What the databinding compiler would generate for the tests: the runtime looks these up in this package.
package androidx.databinding

import android.view.View
import jzfd.ssbsqidas.kbdwry.R

/** The binding of the (tagged) item_work layout; it records setVariable calls. */
class Rec(root: View) : ViewDataBinding(null as Any?, root, 0) {
    val calls = mutableListOf<Pair<Int, Any?>>()
    override fun setVariable(id: Int, value: Any?) = calls.add(id to value)
    override fun onFieldChange(id: Int, o: Any?, f: Int) = false
    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings() = false
}

interface DataBindingComponent

class DataBinderMapperImpl : DataBinderMapper() {
    override fun getDataBinder(c: DataBindingComponent?, view: View, id: Int): ViewDataBinding = Rec(view)
    override fun getDataBinder(c: DataBindingComponent?, views: Array<out View>, id: Int): ViewDataBinding? = null
    override fun getLayoutId(tag: String?) = if (tag == ITEM_WORK_TAG) R.layout.item_work else 0
    override fun convertBrIdToString(id: Int): String? = null
}

/** The root tag the databinding compiler writes into the item_work binding layout. */
const val ITEM_WORK_TAG = "layout/item_work_0"
