/*
 * Gives typed access to the about screen's root and its thirteen child views, from the collapsing
 * app bar and logo to the version, licence and info texts, the feedback button and the developer
 * line. inflate inflates the layout and hands it to bind, which looks up every view before it
 * calls the private constructor, so an instance never has an unset field.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.mitanix.swp.R

/**
 * View binding of layout fragment_about_app (written by hand: the data binding generator is not part of this
 * build). bind() fails when a view it needs is missing from the layout.
 */
class AboutAppBinding private constructor(
    val root: CoordinatorLayout,
    val appBar: AppBarLayout,
    val collapsingToolbar: CollapsingToolbarLayout,
    val imgCompanyLogo: ImageView,
    val scrollView: NestedScrollView,
    val layoutContent: LinearLayout,
    val txtVersion: TextView,
    val cardLicenses: MaterialCardView,
    val txtLicenses: TextView,
    val cardInfo: MaterialCardView,
    val txtInfo: TextView,
    val btnSendFeedback: MaterialButton,
    val txtDeveloper: TextView,
    val imgDeveloperLogo: ImageView,
) {
    /**
     * These companion members are the only way to build an instance, since the constructor is
     * private.
     */
    companion object {
        /**
         * JvmStatic lets Java call inflate on the class, and JvmOverloads gives Java the one-,
         * two- and three-argument forms that Kotlin gets from the defaults; parent supplies layout
         * params for the root.
         */
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): AboutAppBinding =
            bind(inflater.inflate(R.layout.fragment_about_app, parent, attachToParent))

        /**
         * Lookups run in field order, so a layout missing several ids reports only the first of
         * them.
         */
        @JvmStatic
        fun bind(view: View): AboutAppBinding {
            // The layout's root must itself be a CoordinatorLayout; any other view throws
            // ClassCastException before a lookup runs.
            val root = view as CoordinatorLayout
            // findViewById searches the whole tree under the root and returns null when nothing
            // matches; the elvis turns that null into an exception naming the id in the form
            // package:id/app_bar.
            val appBar = view.findViewById<AppBarLayout>(R.id.app_bar)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.app_bar))
            val collapsingToolbar = view.findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.collapsing_toolbar))
            val imgCompanyLogo = view.findViewById<ImageView>(R.id.img_company_logo)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.img_company_logo))
            val scrollView = view.findViewById<NestedScrollView>(R.id.scroll_view_about)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.scroll_view_about))
            val layoutContent = view.findViewById<LinearLayout>(R.id.layout_content)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.layout_content))
            val txtVersion = view.findViewById<TextView>(R.id.txt_version)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.txt_version))
            val cardLicenses = view.findViewById<MaterialCardView>(R.id.card_licenses)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.card_licenses))
            val txtLicenses = view.findViewById<TextView>(R.id.txt_licenses)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.txt_licenses))
            val cardInfo = view.findViewById<MaterialCardView>(R.id.card_info)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.card_info))
            val txtInfo = view.findViewById<TextView>(R.id.txt_info)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.txt_info))
            val btnSendFeedback = view.findViewById<MaterialButton>(R.id.btn_send_feedback)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btn_send_feedback))
            val txtDeveloper = view.findViewById<TextView>(R.id.txt_developer)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.txt_developer))
            val imgDeveloperLogo = view.findViewById<ImageView>(R.id.img_developer_logo)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.img_developer_logo))
            // Arguments follow the constructor's order; swapping two of one type, such as
            // txtLicenses and txtInfo, still compiles but binds the wrong views.
            return AboutAppBinding(root, appBar, collapsingToolbar, imgCompanyLogo, scrollView, layoutContent, txtVersion, cardLicenses, txtLicenses, cardInfo, txtInfo, btnSendFeedback, txtDeveloper, imgDeveloperLogo)
        }
    }
}
