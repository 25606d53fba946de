/*
 * Gives typed access to the report form's root and eleven views: the app bar, toolbar and scroll
 * area, the building and location chip groups with the location label, the description field and
 * its layout, the image list, and the add-photo and submit buttons. inflate hands the inflated
 * layout to bind, which finds every view before the private constructor runs. Once an instance is
 * built, assigning viewModel hooks the description field and the submit button to that model.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.core.widget.doOnTextChanged
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.mitanix.swp.R
import com.mitanix.feature_report.ui.viewmodel.CreateReportViewModel

/**
 * View binding of layout fragment_create_report (written by hand: the data binding generator is not part of this
 * build). bind() fails when a view it needs is missing from the layout.
 */
class CreateReportBinding private constructor(
    val root: CoordinatorLayout,
    val appBar: AppBarLayout,
    val toolbar: Toolbar,
    val scrollViewContent: NestedScrollView,
    val chipGroupBuilding: ChipGroup,
    val txtLocation: TextView,
    val chipGroupLocation: ChipGroup,
    val inputLayoutDescription: TextInputLayout,
    val inputDescription: TextInputEditText,
    val recyclerImages: RecyclerView,
    val btnAddPhoto: MaterialButton,
    val btnSubmit: MaterialButton,
) {
    /** Setting it binds the description and the send button to it, as the layout's data binding would. */
    var viewModel: CreateReportViewModel? = null
        set(value) {
            // The listeners below capture value, the newly set model, rather than reading the
            // field; when value is null they are installed but do nothing.
            field = value
            // A null text is passed as an empty string; start, before and count come straight from
            // the text watcher, so typing one letter after "abc" gives 3, 0 and 1.
            inputDescription.doOnTextChanged { text, start, before, count -> value?.onDescriptionChanged(text ?: "", start, before, count) }
            // setOnClickListener replaces any earlier click listener on the button.
            btnSubmit.setOnClickListener { value?.submit() }
        }

    companion object {
        /**
         * Java sees inflate as a static method with one-, two- and three-argument overloads built
         * from the defaults; parent supplies the root's layout params.
         */
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): CreateReportBinding =
            bind(inflater.inflate(R.layout.fragment_create_report, parent, attachToParent))

        /**
         * Lookups run in field order, so only the first missing id is reported.
         */
        @JvmStatic
        fun bind(view: View): CreateReportBinding {
            // A root that is not a CoordinatorLayout throws ClassCastException before any lookup.
            val root = view as CoordinatorLayout
            // A null from findViewById becomes an exception carrying the id's resource name, such
            // as package:id/app_bar, so a renamed id shows up at bind time.
            val appBar = view.findViewById<AppBarLayout>(R.id.app_bar)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.app_bar))
            val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.toolbar))
            val scrollViewContent = view.findViewById<NestedScrollView>(R.id.scroll_view_content)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.scroll_view_content))
            val chipGroupBuilding = view.findViewById<ChipGroup>(R.id.chip_group_building)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.chip_group_building))
            val txtLocation = view.findViewById<TextView>(R.id.txt_location)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.txt_location))
            val chipGroupLocation = view.findViewById<ChipGroup>(R.id.chip_group_location)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.chip_group_location))
            val inputLayoutDescription = view.findViewById<TextInputLayout>(R.id.input_layout_description)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.input_layout_description))
            val inputDescription = view.findViewById<TextInputEditText>(R.id.input_description)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.input_description))
            val recyclerImages = view.findViewById<RecyclerView>(R.id.recycler_images)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.recycler_images))
            val btnAddPhoto = view.findViewById<MaterialButton>(R.id.btn_add_photo)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btn_add_photo))
            val btnSubmit = view.findViewById<MaterialButton>(R.id.btn_submit)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btn_submit))
            // The arguments must follow the constructor's order, since several share a type, such
            // as the two chip groups, and a swap would still compile.
            return CreateReportBinding(root, appBar, toolbar, scrollViewContent, chipGroupBuilding, txtLocation, chipGroupLocation, inputLayoutDescription, inputDescription, recyclerImages, btnAddPhoto, btnSubmit)
        }
    }
}
