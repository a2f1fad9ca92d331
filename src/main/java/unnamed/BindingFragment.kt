package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding

abstract class BindingFragment<DB : ViewDataBinding> : BaseFragment3() {
    var binding: DB? = null
        private set

    override fun initViews(inflater: LayoutInflater, container: ViewGroup?) {
        val v = inflater.inflate(getLayoutId(), container, false)
        setRootView(v)

        val view = getRootView()
        if (view != null && usesDataBinding()) {
            binding = BindingUtils.bind(view)
        }

        // Consume clicks on the root view
        getRootView()?.setOnClickListener { }
    }

    abstract fun usesDataBinding(): Boolean
}
