// View accessors for layout fragment_record, as the Kotlin Android Extensions plugin generated them.
package kotlinx.android.synthetic.main.fragment_record

import android.view.View
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import jzfd.ssbsqidas.kbdwry.R

/**
 * Each accessor looks its view up again on every read through requireView, so it throws
 * IllegalStateException before the fragment has a view or after that view is destroyed.
 */
val Fragment.tvFileName: TextView get() = requireView().findViewById(R.id.tvFileName)
val Fragment.chronometer: Chronometer get() = requireView().findViewById(R.id.chronometer)
/**
 * Keeps the layout id's underscore form as the property name.
 */
val Fragment.iv_state: ImageView get() = requireView().findViewById(R.id.iv_state)
val Fragment.tvRecord: TextView get() = requireView().findViewById(R.id.tvRecord)
/**
 * Typed as plain View, so callers get no widget-specific methods from it.
 */
val Fragment.viewMusic: View get() = requireView().findViewById(R.id.viewMusic)
val Fragment.ivMusicPlay: ImageView get() = requireView().findViewById(R.id.ivMusicPlay)
val Fragment.tvPlayTime: TextView get() = requireView().findViewById(R.id.tvPlayTime)
val Fragment.sbMusic: SeekBar get() = requireView().findViewById(R.id.sbMusic)
val Fragment.tvTotalTime: TextView get() = requireView().findViewById(R.id.tvTotalTime)
val Fragment.tvReset: TextView get() = requireView().findViewById(R.id.tvReset)
val Fragment.tvSave: TextView get() = requireView().findViewById(R.id.tvSave)
