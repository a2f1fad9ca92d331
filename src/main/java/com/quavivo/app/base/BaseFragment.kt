package com.quavivo.app.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.quavivo.app.R
import com.quavivo.app.ui.fragment.home.HomeFragment
import com.quavivo.app.ui.widget.CustomCircleProgressBar
import com.kaopiz.kprogresshud.KProgressHUD
import java.lang.reflect.ParameterizedType
import unnamed.DeviceViewModel
import androidx.activity.OnBackPressedCallback
import androidx.viewbinding.ViewBinding

abstract class BaseFragment<VB : ViewBinding,  VM : ViewModel,>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB,
    private val viewModelClass: Class<VM>?,
    private val sharedViewModel: Boolean = false
) : Fragment() {

    var binding: VB? = null

    var rootView: View? = null

    private var progressDialog: Dialog? = null

    private var progressHud: KProgressHUD? = null

    /** The ViewModel for the Fragment, otherwise null. */
    val viewModel: VM? by lazy {
        viewModelClass?.let { ViewModelProvider(this)[it] }
    }

        /** The activity-scoped shared ViewModel, otherwise null. */
    val publicViewModel: DeviceViewModel? by lazy {
        if (sharedViewModel){
            // Uses activity scope, so every fragment created with sharedViewModel true gets the
            // same DeviceViewModel instance.
            ViewModelProvider(requireActivity()).get(DeviceViewModel::class.java)
        }else{
            null
        }
    }
fun dismissProgressDialog() {
        progressDialog?.dismiss()
    }

    fun dismissHud() {
        progressHud?.dismiss()
    }

    /**
*
*  Get the binding class for the Fragment.
*
*  @return The binding class for the Fragment, otherwise null.
*/
    fun getBindingClass(): Class<*>? {
        return try {
            // Reads only the direct superclass. A non-parameterized superclass throws
            // ClassCastException, and a type-variable argument names no class and throws
            // ClassNotFoundException; both cases return null.
            val type = javaClass.genericSuperclass as ParameterizedType
            val typeName = type.actualTypeArguments[0].typeName
            Class.forName(typeName)
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
            null
        } catch (e: ClassCastException) {
            e.printStackTrace()
            null
        }
    }

    fun popBackStack() {
        requireActivity().supportFragmentManager.popBackStack()
    }

    fun showHud() {
        progressHud?.show()
    }

    fun updateProgress(progress: Int, max: Int, tip: String, cancelable: Boolean) {
        progressDialog?.let { dialog ->
            dialog.setCancelable(cancelable)
            // For progress 1 and max 3 this is about 33.3, passed on as 33.
            val percent = (progress.toFloat() / max.toFloat()) * 100
            val progressBar = dialog.findViewById<CustomCircleProgressBar>(R.id.am_progressbar_three)
            val infoView = dialog.findViewById<TextView>(R.id.tv_info)
            infoView?.text = tip
            progressBar?.setProgress(percent.toInt())
            dialog.show()
        }
    }

    fun replaceFragment(containerViewId: Int, f: Fragment, name: String) {
        requireActivity().supportFragmentManager.beginTransaction().addToBackStack(name).replace(containerViewId, f).commit()
    }

    /** Called on back press before the back stack is popped. */
    open fun onExitRequested() {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is registered for every fragment but HomeFragment, so a back press runs
        // onExitRequested first; it is registered again on every attach.
        if (javaClass != HomeFragment::class.java) {
            requireActivity()
                .onBackPressedDispatcher
                .addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // onExitRequested always runs before popBackStack.
                    onExitRequested()
                    popBackStack()
                }
            })
        }
    }

    /** Sets up the views once the binding has been inflated. */
    abstract fun setupViews(binding: VB, viewModel: VM?, savedInstanceState: Bundle?)

    /**
     * Inflate the fragment's view.
     *
     * @param inflater The LayoutInflater object.
     * @param container The parent ViewGroup.
     * @param savedInstanceState The saved instance state.
     * @return The inflated View object.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The first inflated view is kept and returned on later calls. setupViews and the dialog
        // setup run only once, so savedInstanceState from later calls is ignored.
        if (rootView != null) {
            return rootView
        }
        binding = inflate(inflater, container, false)
        setupViews(binding!!, viewModel, savedInstanceState)
        rootView = binding!!.root
        progressDialog = Dialog(this.requireContext()).apply {
            setContentView(R.layout.progress_view)
            window!!.setBackgroundDrawableResource(R.drawable.shape_progress)
        }
        // The HUD is built here but shown only by showHud; any earlier showHud or dismissHud call
        // does nothing.
        progressHud = KProgressHUD.create(this.requireContext())
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setCancellable(true)
            .setAnimationSpeed(1)
            .setDimAmount(0.2f)
        return binding!!.root
    }

    /** Clear the binding reference in onDestroy */
    override fun onDestroy() {
        super.onDestroy()
        // rootView still holds the root after this, so only binding becomes null.
        binding = null
    }
}
