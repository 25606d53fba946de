package com.mitanix.baseapp.ui.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import analytics.AnalyticsName
import analytics.log
import app.resources.BindingIds
import com.google.firebase.analytics.FirebaseAnalytics
import com.mitanix.baseapp.ui.activity.BaseActivity
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import org.koin.android.ext.android.inject
import widget.WidgetType
import java.lang.reflect.ParameterizedType

/**
 * The fragment that the app's screens extend. It inflates [layoutId] and binds the view to the
 * binding class [B]: a data binding ([ViewDataBinding]) is made by DataBindingUtil and gets the
 * [viewModel] as its `viewModel` variable and the view's lifecycle; a view binding by its static
 * `bind(View)`. It ties the [viewModel] to the view's lifecycle (the view model's lifecycle
 * callbacks run with the view's; its progress shows the host activity's progress indicator), logs
 * a screen view for [screen] on each resume and sends the widget views collected by
 * [trackWidgetView] when the screen pauses.
 */
abstract class BaseFragment<B : Any>(@LayoutRes private val layoutId: Int) : Fragment(layoutId) {

    /** The screen's view model. */
    abstract val viewModel: ProgressViewModel

    /** The screen's identity for analytics (its screen enum or screen config); null logs no screen view. */
    open val screen: Any? = null

    /** The name [screen] is logged under: an analytics screen's own name, else its string form. */
    private val screenName: Any?
        get() = screen.let { (it as? AnalyticsName)?.screenName() ?: it }

    protected val firebaseAnalytics: FirebaseAnalytics by inject()

    /** How the screen's failed HTTP calls are handled; null: the app's default. */
    open fun httpCallback(): Any? = null

    private var _binding: B? = null

    /** The binding of the last view made; kept after the view is gone, for what the screen reads then (a delayed scroll). */
    val binding: B
        get() = _binding ?: throw IllegalStateException("The binding of ${javaClass.simpleName} is read before its view is made")

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A view binding keeps Fragment's own inflation of [layoutId] and is bound later, in
        // onViewCreated.
        if (!ViewDataBinding::class.java.isAssignableFrom(bindingClass())) {
            return super.onCreateView(inflater, container, savedInstanceState)
        }
        val dataBinding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layoutId, container, false)
            ?: throw IllegalStateException("No data binding for the layout of ${javaClass.simpleName}")
        _binding = dataBinding as B
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dataBinding = _binding as? ViewDataBinding
        if (dataBinding != null) {
            dataBinding.lifecycleOwner = viewLifecycleOwner
            dataBinding.setVariable(BindingIds.viewModel, viewModel)
        } else {
            // The view Fragment inflated is bound here, through the binding class's static
            // bind(View).
            _binding = bind(view)
        }
        viewLifecycleOwner.lifecycle.addObserver(viewModel)
        // Progress shows only when the host is a BaseActivity; a null progress counts as not
        // loading.
        viewModel.progress.observe(viewLifecycleOwner) { progress ->
            (activity as? BaseActivity)?.showProgress(progress == true)
        }
    }

    override fun onResume() {
        super.onResume()
        // This is logged on every resume, so coming back from another screen counts as a new view;
        // screen_class is the fragment's class name.
        screenName?.let { firebaseAnalytics.log(SCREEN_VIEW, it, Bundle().apply { putString("screen_class", this@BaseFragment.javaClass.simpleName) }) }
    }

    override fun onPause() {
        super.onPause()
        // The set is copied and cleared under the lock, so an item noted during logging goes out
        // at the next pause and nothing is sent twice.
        val viewed = synchronized(viewedWidgets) { viewedWidgets.toList().also { viewedWidgets.clear() } }
        viewed.forEach { (type, id) ->
            firebaseAnalytics.log(WIDGET_VIEW, screenName, Bundle().apply {
                putString("widget_type", type.name.lowercase())
                putLong("item_id", id)
            })
        }
    }

    /** Pads [view] by the system bars' insets, so its content is not drawn under them. */
    fun setupInsets(view: View) {
        // The layout's own padding is read once, so each insets pass adds the bars to that padding
        // and not to the last result.
        val left = view.paddingLeft
        val top = view.paddingTop
        val right = view.paddingRight
        val bottom = view.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(left + bars.left, top + bars.top, right + bars.right, bottom + bars.bottom)
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
        // Insets are requested now, in case they were dispatched before the listener was set.
        ViewCompat.requestApplyInsets(view)
    }

    /** Binds [view] through the static `bind(View)` of the binding class [B]. */
    @Suppress("UNCHECKED_CAST")
    private fun bind(view: View): B = bindingClass().getMethod("bind", View::class.java).invoke(null, view) as B

    /** The binding class that the subclass names as [B]. */
    private fun bindingClass(): Class<*> {
        var type: Class<*> = javaClass
        // The class directly below BaseFragment must name a concrete binding class as [B];
        // otherwise the cast to Class fails.
        while (type.superclass != BaseFragment::class.java) type = type.superclass
        return (type.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>
    }

    companion object {
        private const val SCREEN_VIEW = "screen_view"
        private const val WIDGET_VIEW = "widget_view"

        /** Widget items shown completely since the visible screen resumed: type and content id, each once. */
        private val viewedWidgets = LinkedHashSet<Pair<WidgetType, Long>>()

        /**
         * Notes that the [itemId] item of a [type] widget was shown; the screen sends each noted
         * item once, as a "widget_view" event, when it pauses.
         */
        @JvmStatic
        fun trackWidgetView(type: WidgetType, itemId: Long) {
            // The set is static and shared by all screens: whichever screen pauses next sends
            // every noted item. The lock guards the set against the drain in onPause.
            synchronized(viewedWidgets) { viewedWidgets += type to itemId }
        }
    }
}
