package com.mitanix.baseapp.ui.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.LayoutRes
import android.content.res.ColorStateList
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.images.loadUserAvatar
import app.resources.AccessIcons
import app.resources.ViewIds
import com.mitanix.baseapp.domain.entity.Image
import com.mitanix.baseapp.domain.entity.User
import imageloading.CardImageLoader
import imageloading.ImageShape
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import app.resources.BindingIds
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import dialogs.DialogConfig
import java.lang.reflect.ParameterizedType

/**
 * The dialog fragment that the app's dialogs extend: the dialog counterpart of [BaseFragment]. It
 * sets the style of [dialogConfig] when created, inflates [layoutResId] (the constructor's layout
 * unless overridden) and binds it to [B]: a data binding gets [viewModel] as its `viewModel`
 * variable and the view's lifecycle, a view binding is made by its static `bind(View)`; the
 * [viewModel] follows the view's lifecycle.
 */
abstract class BaseDialogFragment<B : Any>(@LayoutRes private val layoutId: Int) : DialogFragment() {

    abstract val viewModel: ProgressViewModel

    /** The dialog's style and theme; null keeps DialogFragment's own. */
    open val dialogConfig: DialogConfig? = null

    @get:LayoutRes
    open val layoutResId: Int get() = layoutId

    private var _binding: B? = null

    /** The binding of the last view made; kept after the view is gone, for what the dialog reads then. */
    val binding: B
        get() = _binding ?: throw IllegalStateException("The binding of ${javaClass.simpleName} is read before its view is made")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment applies the style only if it is set before the dialog is made, so it is
        // set here in onCreate.
        dialogConfig?.let { setStyle(it.style, it.theme) }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val type = bindingClass()
        // A data binding is inflated by DataBindingUtil; any other binding class must have a
        // public static bind(View).
        if (ViewDataBinding::class.java.isAssignableFrom(type)) {
            // DataBindingUtil gives null when the layout is not a data binding layout; that fails
            // here and names the dialog.
            val dataBinding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layoutResId, container, false)
                ?: throw IllegalStateException("No data binding for the layout of ${javaClass.simpleName}")
            _binding = dataBinding as B
            return dataBinding.root
        }
        val view = inflater.inflate(layoutResId, container, false)
        // getMethod throws NoSuchMethodException when the binding class has no public static
        // bind(View).
        _binding = type.getMethod("bind", View::class.java).invoke(null, view) as B
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (_binding as? ViewDataBinding)?.let {
            // With the view's lifecycle as owner, LiveData in the layout stops updating when the
            // view is destroyed, though the dialog object lives on.
            it.lifecycleOwner = viewLifecycleOwner
            it.setVariable(BindingIds.viewModel, viewModel)
        }
        // The observer goes on each view's own lifecycle, so it is dropped with that view and
        // added again for the next one.
        viewLifecycleOwner.lifecycle.addObserver(viewModel)
    }

    /** Shows the string [messageRes] as a short toast. */
    open fun showMessage(@StringRes messageRes: Int) {
        Toast.makeText(requireContext(), messageRes, Toast.LENGTH_SHORT).show()
    }

    /** The card dialogs' card colour and the colour of their state rows (colour resources). */
    open val textColorRes: Int = 0
    open val cardBackgroundRes: Int = 0

    /**
     * The card dialogs' card: [title] in the toolbar (its navigation closes the dialog) and on the
     * card's action button, which runs [onAction]; the user's photo and name, [cardId] and [subtitle].
     */
    fun showCardDialog(fragment: Fragment, user: User?, cardId: String?, subtitle: String?, @StringRes title: Int, onAction: () -> Unit) {
        // requireView throws when [fragment] has no view yet, so call this after its view is made.
        val view = fragment.requireView()
        view.findViewById<Toolbar>(ViewIds.toolbar)?.apply {
            setTitle(title)
            setNavigationIcon(AccessIcons.NAVIGATION)
            setNavigationOnClickListener { dismiss() }
        }
        view.findViewById<ImageView>(ViewIds.iconFive)?.loadUserAvatar(user)
        view.findViewById<TextView>(ViewIds.cardTitleText)?.text = user?.fullName
        view.findViewById<TextView>(ViewIds.textOne)?.text = cardId
        view.findViewById<TextView>(ViewIds.textFour)?.text = subtitle
        view.findViewById<Button>(ViewIds.buttonPrimary)?.apply {
            setText(title)
            setOnClickListener { onAction() }
        }
    }

    /** Shows [image] (the access photo) as the card's photo; none keeps the user's avatar. */
    fun showImage(image: Image?) {
        // A null image leaves the avatar that [showCardDialog] loaded in place.
        if (image != null) view?.findViewById<ImageView>(ViewIds.iconFive)?.let { CardImageLoader.loadImage(it, image, shape = ImageShape.CIRCLE) }
    }

    /** Colours the card's state line and its icon with the colour resource [colorRes]. */
    fun applyCardColor(@ColorRes colorRes: Int) {
        // requireContext throws once the dialog is detached; the resource id resolves to a colour
        // against the current theme.
        val color = ContextCompat.getColor(requireContext(), colorRes)
        view?.findViewById<TextView>(ViewIds.textThree)?.setTextColor(color)
        view?.findViewById<ImageView>(ViewIds.iconTwo)?.imageTintList = ColorStateList.valueOf(color)
    }

    /** The binding class that the subclass names as [B]. */
    private fun bindingClass(): Class<*> {
        var type: Class<*> = javaClass
        // The class directly below BaseDialogFragment must name a concrete binding class as [B];
        // otherwise the cast to Class fails.
        while (type.superclass != BaseDialogFragment::class.java) type = type.superclass
        return (type.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>
    }
}
