package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * A fragment whose layout comes from its binding type argument (its static inflate). Subclasses
 * wire their views in initView, which runs each time the view is created.
 */
abstract class BaseDBFragment<B : ViewBinding> : BaseFragment3() {
    lateinit var binding: B

    /** The binding of the current view. */
    fun useDataBinding(): B = binding

    abstract fun initView()

    override fun getLayoutId(): Int = 0

    override fun initViews(inflater: LayoutInflater, container: ViewGroup?) {
        binding = ViewBindingUtil.inflate(this, inflater)
        rootView = binding.root
    }

    override fun onViewCreated(rootLayout: View) {
        initView()
    }

    override fun onVisible() = Unit
}
