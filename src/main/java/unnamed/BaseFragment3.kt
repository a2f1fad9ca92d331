/*
 * Base fragment that inflates its layout once per instance, can style the system bars through
 * ImmersionBar, and fires one-shot visibility hooks while forwarding dialog and toast calls to the
 * host activity. onCreateView sets things up in order: bar styling when needsImmersionBar() is
 * true, then initViews, then inflation only if rootView is still null, then onViewCreated. The
 * resumed and initialized flags gate onVisible and onFirstVisible. Every dialog method hands off
 * to the host when it implements HostCallbacks, and otherwise drives the BaseActivity's loadDialog
 * through LoadDialogHelper.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.ralbenex.commonbase.base.act.BaseActivity
import com.gyf.immersionbar.ImmersionBar

abstract class BaseFragment3 : Fragment(), HostCallbacks {
    /**
     * Kept across view destruction, so a later onCreateView returns this same view instead of
     * inflating again.
     */
    var rootView: View? = null
    /**
     * Set on the first onResume and cleared in onDestroyView, so onVisible runs once for each view
     * lifetime.
     */
    var resumed = false
    /**
     * Set the first time the fragment is unhidden; onHiddenChanged only fires on hide/show
     * changes, so a plain add never triggers onFirstVisible.
     */
    var initialized = false


    open fun needsImmersionBar(): Boolean = false
    open fun isNavigationBarTint(): Boolean = true
    open fun isStatusBarDarkFont(): Boolean = false


    var destroyed = false

    open fun onFirstVisible() {}
    abstract fun onVisible()
    abstract fun initViews(inflater: LayoutInflater, container: ViewGroup?)
    @LayoutRes
    abstract fun getLayoutId(): Int

    @ColorRes
    open fun getStatusBarColorRes(): Int {
        return android.R.color.white
    }

    open fun onViewCreated(rootLayout: View) = Unit

    /**
     * Not stored: each read builds a new string from the class's simple name, '#', and
     * System.currentTimeMillis().
     */
    val fragmentTag: String
        get() = "${javaClass.simpleName}#${System.currentTimeMillis()}"

    /**
     * Counts a detached fragment (activity null) as destroyed, which makes runIfAlive skip its
     * block.
     */
    fun isActivityDestroyed(): Boolean = activity?.isDestroyed ?: true

    /**
     * Adds newFragment under its tag and, when addToBackStack is true, records the transaction so
     * Back removes it; commit() is queued, not run at once.
     */
    fun addFragment(
        fragmentManager: FragmentManager,
        @IdRes containerId: Int,
        newFragment: BaseFragment3,
        addToBackStack: Boolean = true
    ) {
        val transaction = fragmentManager.beginTransaction()
        transaction.add(containerId, newFragment, newFragment.fragmentTag)
        if (addToBackStack) {
            transaction.addToBackStack(newFragment.fragmentTag)
        }
        transaction.commit()

    }

    /**
     * Removes this fragment with a close transition, then re-runs the host BaseActivity's
     * initImmersionBar; other hosts skip that, and requireActivity() throws once detached.
     */
    fun removeSelf() {
        parentFragmentManager.beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
            .remove(this)
            .commit()
        (requireActivity() as? BaseActivity)?.initImmersionBar()
    }

    fun popBackStack() {
        // Queued: the top entry is popped when the manager next executes pending transactions.
        parentFragmentManager.popBackStack()
    }

    fun popAllBackStack() {
        // popBackStackImmediate() with a null name and POP_BACK_STACK_INCLUSIVE pops every entry,
        // and does so synchronously, unlike popBackStack().
        parentFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    fun launchActivity(clazz: Class<out Activity>) {
        startActivity(Intent(requireActivity(), clazz))
    }

    fun postToUiThread(runnable: Runnable) {
        // Dropped without running when the fragment is not attached to an activity.
        activity?.runOnUiThread(runnable)
    }

    fun runIfAlive(block: () -> Unit) {
        if (!isActivityDestroyed()) {
            block.invoke()
        }
    }

    /**
     * Hook called last in configureImmersionBar, so a subclass can override any default before
     * init() applies them.
     */
    open fun onImmersionBarReady(immersionBar: ImmersionBar) {

    }

    /**
     * Applies this fragment's bar defaults and then the subclass hook; setupImmersionBar calls
     * init() only after this returns.
     */
    open fun configureImmersionBar(bar: ImmersionBar) {
        bar.statusBarDarkFont(isStatusBarDarkFont())
        bar.statusBarColor(getStatusBarColorRes())
        bar.fitsSystemWindows(true)
        bar.navigationBarDarkIcon(isNavigationBarTint())
        onImmersionBarReady(bar)
    }

    fun setupImmersionBar() {
        val bar = ImmersionBar.with(this)
        configureImmersionBar(bar)
        bar.init()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (needsImmersionBar()) {
            setupImmersionBar()
        }
        // Runs on every onCreateView and before inflation, so on the first call rootView is still
        // null; on later calls it holds the earlier view.
        initViews(inflater, container)
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false)
        }
        retainInstance = true
        // Called with the same rootView on each onCreateView, not only after the first inflation.
        rootView?.let { onViewCreated(it) }
        return rootView
    }


    override fun onResume() {
        super.onResume()
        if (!resumed) {
            resumed = true
            onVisible()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        resumed = false
    }

    override fun onDestroy() {
        destroyed = true
        super.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Example: the first show after a hide fires onFirstVisible and sets initialized; every
        // later hide/show pair skips it for this instance.
        if (!hidden && !initialized) {
            onFirstVisible()
            initialized = true
        }
    }

    fun getBaseActivity(): BaseActivity? = activity as? BaseActivity


    // Prefers the host's custom dialog, else the BaseActivity's own load dialog, so the dialog
    // shown is the one later dismissed
    override fun getCustomLoadDialog(): LoadDialog? {
        // Returns null when the fragment has no BaseActivity host, since both lookups go through
        // getBaseActivity().
        val global = getBaseActivity() as? HostCallbacks
        val customDialog = global?.getCustomLoadDialog()
        return customDialog ?: getBaseActivity()?.loadDialog
    }

    override fun showLoadDialogWithResId(
        @StringRes resId: Int,
        cancelable: Boolean,
        delayMillis: Long
    ) {
        // The else branch runs only when the host lacks HostCallbacks, so getCustomLoadDialog()
        // yields the BaseActivity's loadDialog; if that is null or the fragment is detached,
        // nothing shows.
        val global = getBaseActivity() as? HostCallbacks
        if (global != null) {
            global.showLoadDialogWithResId(resId, cancelable, delayMillis)
        } else {
            val dialog = getCustomLoadDialog()
            if (dialog != null) {
                getBaseActivity()?.let {
                    LoadDialogHelper.instance.showWithResId(
                        it,
                        dialog,
                        resId,
                        cancelable,
                        delayMillis
                    )
                }
            }
        }
    }

    override fun showLoadDialogWithMessage(
        message: String?,
        cancelable: Boolean,
        delayMillis: Long
    ) {
        val global = getBaseActivity() as? HostCallbacks
        if (global != null) {
            global.showLoadDialogWithMessage(message, cancelable, delayMillis)
        } else {
            val dialog = getCustomLoadDialog()
            if (dialog != null) {
                getBaseActivity()?.let {
                    LoadDialogHelper.instance.showWithMessage(
                        it,
                        dialog,
                        message,
                        cancelable,
                        delayMillis
                    )
                }
            }
        }
    }

    override fun showLoadDialog(cancelable: Boolean, delayMillis: Long) {
        val global = getBaseActivity() as? HostCallbacks
        if (global != null) {
            global.showLoadDialog(cancelable, delayMillis)
        } else {
            val dialog = getCustomLoadDialog()
            if (dialog != null) {
                getBaseActivity()?.let {
                    LoadDialogHelper.instance.showWithDelay(it, dialog, cancelable, delayMillis)
                }
            }
        }
    }

    override fun showLoadDialog(message: String?, cancelable: Boolean, delayMillis: Long) {
        super.showLoadDialog(message, cancelable, delayMillis)
    }

    override fun showLoadDialog(@StringRes res: Int, cancelable: Boolean, delayMillis: Long) {
        super.showLoadDialog(res, cancelable, delayMillis)
    }

    override fun setLoadDialogCancelable(isCancel: Boolean) {
        // Same routing; on the fallback path the flag goes to LoadDialogHelper with the
        // BaseActivity and its loadDialog.
        val global = getBaseActivity() as? HostCallbacks
        if (global != null) {
            global.setLoadDialogCancelable(isCancel)
        } else {
            val dialog = getCustomLoadDialog()
            if (dialog != null) {
                getBaseActivity()?.let {
                    LoadDialogHelper.instance.setCancelable(it, dialog, isCancel)
                }
            }
        }
    }

    override fun setLoadDialogCanceledOnTouchOutside(isCancel: Boolean) {
        val global = getBaseActivity() as? HostCallbacks
        if (global != null) {
            global.setLoadDialogCanceledOnTouchOutside(isCancel)
        } else {
            val dialog = getCustomLoadDialog()
            if (dialog != null) {
                getBaseActivity()?.let {
                    LoadDialogHelper.instance.setCanceledOnTouchOutside(it, dialog, isCancel)
                }
            }
        }
    }

    override fun dismissLoadDialog() {
        // Routed like the show methods, so a dialog shown through the host's HostCallbacks is also
        // dismissed by it.
        val global = getBaseActivity() as? HostCallbacks
        if (global != null) {
            global.dismissLoadDialog()
        } else {
            val dialog = getCustomLoadDialog()
            if (dialog != null) {
                getBaseActivity()?.let {
                    LoadDialogHelper.instance.hideAndShowSafely(it, dialog)
                }
            }
        }
    }

    override fun showToast(message: String) {
        // No-op when the host is not a BaseActivity or the fragment is detached.
        getBaseActivity()?.showToast(message)
    }

    override fun showToast(res: Int) {
        getBaseActivity()?.showToast(res)
    }

}
