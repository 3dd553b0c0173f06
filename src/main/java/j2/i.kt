package j2

import android.view.View
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar

class i private constructor(private val bar: ImmersionBar) {
    fun i2(titleBar: View) = apply { bar.titleBar(titleBar) }
    fun e2(darkFont: Boolean) = apply { bar.statusBarDarkFont(darkFont) }
    fun R1(colorRes: Int) = apply { bar.statusBarColor(colorRes) }
    fun o(fits: Boolean) = apply { bar.fitsSystemWindows(fits) }
    fun F0(barHide: BarHide) = apply { bar.hideBar(barHide) }
    fun H0() = bar.init()

    companion object {
        fun F2(fragment: Fragment) = i(ImmersionBar.with(fragment))
    }
}
