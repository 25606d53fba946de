/*
 * Declares typed handles for the edit-profile layout's widgets and a slot for its view model. The
 * constructor takes each widget already located in the inflated hierarchy and stores it in a
 * public final field, so callers reach views through the binding instead of looking them up by id.
 * EditMyProfileBindingImpl supplies these views from its mapBindings array. It also does the work
 * of copying view model data into them.
 */
package profile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mitanix.feature_profile.ui.viewmodel.EditMyProfileViewModel;

public abstract class EditMyProfileBinding extends ViewDataBinding {
  /**
   * The auto-complete inputs, text inputs and their layouts are assigned once in the constructor
   * and cannot be reassigned, since every view field here is final.
   */
  public final MaterialAutoCompleteTextView countryInput;

  public final MaterialAutoCompleteTextView genderInput;

  public final MaterialAutoCompleteTextView languageInput;

  public final Button saveButton;

  public final View divider;

  public final ImageView avatarImage;

  public final ImageView editIcon;

  public final ImageView backIcon;

  public final ImageView clearIcon;

  public final TextInputEditText nameInput;

  public final TextInputEditText emailInput;

  public final TextInputEditText phoneInput;

  public final TextInputLayout nameLayout;

  public final TextInputLayout emailLayout;

  public final TextInputLayout phoneLayout;

  public final ConstraintLayout rootLayout;

  public final LinearLayout contentLayout;

  public final TextInputLayout birthdayLayout;

  public final TextInputLayout addressLayout;

  public final TextInputLayout passwordLayout;

  public final TextView titleText;

  public final TextView subtitleText;

  /**
   * Holds the current view model. EditMyProfileBindingImpl writes it in setViewModel and reads a
   * local copy at the start of executeBindings and onClick. While it is null, a click does nothing
   * and executeBindings binds null text and false flags.
   */
  protected EditMyProfileViewModel viewModel;

  /**
   * _localFieldCount tells the base class how many observable slots to reserve;
   * EditMyProfileBindingImpl passes 8 for its LiveData slots 0 through 7, and every view argument
   * is a cast entry of its mapBindings array.
   */
  protected EditMyProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialAutoCompleteTextView countryInput, MaterialAutoCompleteTextView genderInput,
      MaterialAutoCompleteTextView languageInput, Button saveButton, View divider,
      ImageView avatarImage, ImageView editIcon, ImageView backIcon, ImageView clearIcon,
      TextInputEditText nameInput, TextInputEditText emailInput, TextInputEditText phoneInput,
      TextInputLayout nameLayout, TextInputLayout emailLayout, TextInputLayout phoneLayout,
      ConstraintLayout rootLayout, LinearLayout contentLayout, TextInputLayout birthdayLayout,
      TextInputLayout addressLayout, TextInputLayout passwordLayout, TextView titleText,
      TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countryInput = countryInput;
    this.genderInput = genderInput;
    this.languageInput = languageInput;
    this.saveButton = saveButton;
    this.divider = divider;
    this.avatarImage = avatarImage;
    this.editIcon = editIcon;
    this.backIcon = backIcon;
    this.clearIcon = clearIcon;
    this.nameInput = nameInput;
    this.emailInput = emailInput;
    this.phoneInput = phoneInput;
    this.nameLayout = nameLayout;
    this.emailLayout = emailLayout;
    this.phoneLayout = phoneLayout;
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.birthdayLayout = birthdayLayout;
    this.addressLayout = addressLayout;
    this.passwordLayout = passwordLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
