/*
 * Inflates the subclass's layout as the fragment's root view without attaching it to the
 * container, and binds it with data binding only when the subclass opts in.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class BindingFragment<DB : ViewDataBinding> : BaseFragment3() {
    var dataBinding: DB? = null
        private set

    override fun initViews(inflater: LayoutInflater, container: ViewGroup?) {
        val v = inflater.inflate(getLayoutId(), container, false)
        rootView = v

        val view = rootView
        // dataBinding stays null when usesDataBinding() returns false, so callers must check it
        // before use.
        if (view != null && usesDataBinding()) {
            dataBinding = DataBindingUtil.bind(view)
        }

        // Consume clicks on the root view
        rootView?.setOnClickListener { }
    }

    abstract fun usesDataBinding(): Boolean
}
