/*
 * Pushes EditMyProfileViewModel state into the edit-profile widgets and routes user input back to
 * the view model. Each LiveData read in executeBindings is registered under a local field index
 * from 0 to 7. When one of them changes, onFieldChange maps that index to one bit of mDirtyFlags
 * and requests a rebind. executeBindings then takes and clears the flags under the lock and
 * re-reads only the LiveData whose bit is set, or all of them when the view model or a full rebind
 * is flagged. It writes only the views whose inputs changed, while save clicks and email and phone
 * edits flow back through OnClickCallback and the two watcher classes.
 */
package profile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import callback.OnClickCallback;

import com.mitanix.baseapp.domain.entity.User;
import com.mitanix.component_settings.domain.entity.Settings;
import com.mitanix.feature_profile.ui.viewmodel.EditMyProfileViewModel;

import java.util.List;

import profile.BR;
import profile.ViewIds;

/**
 * Concrete binding for the edit-profile screen: reads the view model LiveData and MutableLiveData fields into
 * widgets, re-reading only what the dirty flags mark as changed.
 */
public class EditMyProfileBindingImpl extends EditMyProfileBinding implements OnClickCallback.Listener {
  /**
   * No included sub-layouts, so mapBindings has no nested bindings to create.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots 9 to 22 of the bindings array; slots 0 to 8 have no entry because
   * mapBindings finds those views by their layout tags, which the constructor then clears.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(ViewIds.rootLayout, 9);
    sViewsWithIds.put(ViewIds.titleText, 10);
    sViewsWithIds.put(ViewIds.emailLayout, 11);
    sViewsWithIds.put(ViewIds.phoneLayout, 12);
    sViewsWithIds.put(ViewIds.nameLayout, 13);
    sViewsWithIds.put(ViewIds.backIcon, 14);
    sViewsWithIds.put(ViewIds.addressLayout, 15);
    sViewsWithIds.put(ViewIds.genderInput, 16);
    sViewsWithIds.put(ViewIds.editIcon, 17);
    sViewsWithIds.put(ViewIds.passwordLayout, 18);
    sViewsWithIds.put(ViewIds.languageInput, 19);
    sViewsWithIds.put(ViewIds.clearIcon, 20);
    sViewsWithIds.put(ViewIds.countryInput, 21);
    sViewsWithIds.put(ViewIds.divider, 22);
  }

  /**
   * Root NestedScrollView in slot 0, kept private because the abstract class exposes no field for
   * it.
   */
  private final androidx.core.widget.NestedScrollView mboundView0;

  /**
   * The one click listener for the save button, built once in the constructor and attached during
   * a full rebind.
   */
  private final android.view.View.OnClickListener mCallback123;

  /**
   * Cached watcher instances, reused on every rebind and pointed at the current view model through
   * setValue, so the email and phone fields get the same listener object instead of a new one each
   * pass.
   */
  private EditMyProfileBindingImpl.FirstTextWatcher mViewModelFirstWatcher;
  private EditMyProfileBindingImpl.SecondTextWatcher mViewModelSecondWatcher;

  // 0x200 requests a full rebind
  private long mDirtyFlags = -1L;

  /**
   * mapBindings walks the inflated tree into a 23-element array, one slot per referenced view,
   * which the private constructor casts and hands to the superclass.
   */
  public EditMyProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
  }
  private EditMyProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 8 is the number of LiveData slots this binding observes; each cast index matches a slot
    // assigned either in sViewsWithIds or through a layout tag.
    super(bindingComponent, root, 8
        , (com.google.android.material.textfield.MaterialAutoCompleteTextView) bindings[21]
        , (com.google.android.material.textfield.MaterialAutoCompleteTextView) bindings[16]
        , (com.google.android.material.textfield.MaterialAutoCompleteTextView) bindings[19]
        , (android.widget.Button) bindings[8]
        , (android.view.View) bindings[22]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[17]
        , (android.widget.ImageView) bindings[14]
        , (android.widget.ImageView) bindings[20]
        , (com.google.android.material.textfield.TextInputEditText) bindings[3]
        , (com.google.android.material.textfield.TextInputEditText) bindings[1]
        , (com.google.android.material.textfield.TextInputEditText) bindings[2]
        , (com.google.android.material.textfield.TextInputLayout) bindings[13]
        , (com.google.android.material.textfield.TextInputLayout) bindings[11]
        , (com.google.android.material.textfield.TextInputLayout) bindings[12]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
        , (android.widget.LinearLayout) bindings[7]
        , (com.google.android.material.textfield.TextInputLayout) bindings[4]
        , (com.google.android.material.textfield.TextInputLayout) bindings[15]
        , (com.google.android.material.textfield.TextInputLayout) bindings[18]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[6]
        );
    // Clears the tags on the tagged views, slots 0 to 8, once they have been mapped; setRootTag
    // then tags the root with this binding.
    this.saveButton.setTag(null);
    this.avatarImage.setTag(null);
    this.nameInput.setTag(null);
    this.emailInput.setTag(null);
    this.phoneInput.setTag(null);
    this.contentLayout.setTag(null);
    this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.birthdayLayout.setTag(null);
    this.subtitleText.setTag(null);
    setRootTag(root);
    // listeners
    mCallback123 = new OnClickCallback(this, 1);
    // Marks everything dirty so the first executeBindings reads all LiveData, registers their
    // observers and attaches the click listener.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    // Any set bit, including the initial -1 before invalidateAll runs, means a rebind is still
    // owed.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites instead of ORing: 0x200 alone makes every block in executeBindings run, so
        // other bits would add nothing.
        mDirtyFlags = 512L;
    }
    requestRebind();
  }


  /**
   * Reached for local field 5, the getSaveEnabled LiveData; only BR._all, the id a LiveData change
   * arrives with, sets bit 0x20, and any other id returns false so no rebind is requested.
   */
  private boolean onCountryChanged(MutableLiveData countryChanged, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 32L;
      }
      return true;
    }
    return false;
  }
  /**
   * Reached for local field 4, the getEmail LiveData; bit 0x10 reruns the email text block.
   */
  private boolean onGenderChanged(MutableLiveData genderChanged, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 16L;
      }
      return true;
    }
    return false;
  }
  /**
   * Reached for local field 1, the getPhone LiveData; bit 0x2 reruns the phone text block.
   */
  private boolean onNameChanged(MutableLiveData nameChanged, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 2L;
      }
      return true;
    }
    return false;
  }
  /**
   * Reached for local field 2, the getCountries LiveData; bit 0x4 lies in mask 0x305, so a list
   * change reruns the settings block, which decides again whether the list is read.
   */
  private boolean onEmailChanged(MutableLiveData emailChanged, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 4L;
      }
      return true;
    }
    return false;
  }
  /**
   * Reached for local field 0, the getSettings LiveData; bit 0x1 reruns the settings and content
   * visibility blocks.
   */
  private boolean onSettingsChanged(LiveData settings, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 1L;
      }
      return true;
    }
    return false;
  }
  /**
   * Reached for local field 6, the getBirthdayVisible LiveData; bit 0x40 reruns the birthday
   * visibility block.
   */
  private boolean onBirthdayChanged(LiveData birthday, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 64L;
      }
      return true;
    }
    return false;
  }
  /**
   * Reached for local field 7, the getBirthdayEditable LiveData; bit 0x80 reruns the block that
   * enables the birthday layout and toggles avatarImage.
   */
  private boolean onAvatarChanged(LiveData avatar, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 128L;
      }
      return true;
    }
    return false;
  }
  /**
   * Reached for local field 3, the getUser LiveData; bit 0x8 reruns the name text block.
   */
  private boolean onUserChanged(LiveData user, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 8L;
      }
      return true;
    }
    return false;
  }

  /**
   * localFieldId is the index given to updateLiveDataRegistration in executeBindings, and each
   * case sets the bit tested by the block that reads that same index; unknown ids return false.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onSettingsChanged((LiveData) object, fieldId);
      case 1 :
        return onNameChanged((MutableLiveData) object, fieldId);
      case 2 :
        return onEmailChanged((MutableLiveData) object, fieldId);
      case 3 :
        return onUserChanged((LiveData) object, fieldId);
      case 4 :
        return onGenderChanged((MutableLiveData) object, fieldId);
      case 5 :
        return onCountryChanged((MutableLiveData) object, fieldId);
      case 6 :
        return onBirthdayChanged((LiveData) object, fieldId);
      case 7 :
        return onAvatarChanged((LiveData) object, fieldId);
    }
    return false;
  }

  /**
   * Only BR.viewModel is accepted; any other variable id returns false so the caller knows this
   * layout does not declare it.
   */
  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((EditMyProfileViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Sets bit 0x100, which every LiveData block in executeBindings tests, so a new view model
   * re-reads and re-registers its LiveData and retargets the watchers; a null one registers null,
   * dropping the old observers.
   */
  public void setViewModel(EditMyProfileViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 256L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public final void onClick(int sourceId, android.view.View callbackArg_0) {
    // Reads the field at click time, so a view model set after the listener was attached still
    // gets the click; with none set the click is ignored.
    com.mitanix.feature_profile.ui.viewmodel.EditMyProfileViewModel viewModel = this.viewModel;
    boolean viewModelJavaLangObjectNull = false;

    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {
      viewModel.onSaveClicked();
    }
  }

  @Override
  protected void executeBindings() {
    // Snapshots and clears the flags under the lock, so a change arriving during this pass sets
    // fresh bits and schedules another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    EditMyProfileViewModel viewModel = this.viewModel;
    boolean countryEnabled;
    String viewModelPhoneValue;
    String viewModelUserName;
    String viewModelEmailValue;
    boolean saveEnabled;
    int birthdayVisibility;
    EditMyProfileBindingImpl.FirstTextWatcher viewModelFirstWatcher;
    EditMyProfileBindingImpl.SecondTextWatcher viewModelSecondWatcher;
    boolean birthdayEnabled;
    int avatarVisibility;

    // 0x3ff covers bits 0x1 to 0x200; each block below tests its own bit plus 0x100 for the view
    // model and 0x200 for a full rebind, e.g. 0x305 = 0x200 | 0x100 | 0x4 | 0x1.
    if ((dirtyFlags & 0x3ffL) != 0) {
      // Settings (0x1) and the countries list (0x4) both feed the content visibility, so a change
      // to either reruns this block and the choice of whether to read countries.
      long settingsDirtyFlags = dirtyFlags & 0x305L;
      if (settingsDirtyFlags != 0) {
        LiveData viewModelSettings = null;
        if (viewModel != null) {
          viewModelSettings = viewModel.getSettings();
        }
        // Registering under index 0 makes later settings changes arrive as onFieldChange case 0;
        // registering null drops the previous observer.
        updateLiveDataRegistration(0, viewModelSettings);
        Settings settings = null;
        if (viewModelSettings != null) {
          settings = (Settings) viewModelSettings.getValue();
        }
        // A missing view model, LiveData or Settings value each leave countryEnabled false.
        countryEnabled = settings != null && settings.isCountryEnabled();
        if (settingsDirtyFlags != 0) {
          // 0x800 makes the country list below get read
          if (countryEnabled) {
            dirtyFlags |= 0x800L;
          }
          else {
            dirtyFlags |= 0x400L;
          }
        }
      }
      else {
        countryEnabled = false;
      }
      // Phone text, registered under index 1 and re-read when bit 0x2 is set.
      if ((dirtyFlags & 0x302L) != 0) {
        LiveData viewModelPhone = null;
        if (viewModel != null) {
          viewModelPhone = viewModel.getPhone();
        }
        updateLiveDataRegistration(1, viewModelPhone);
        viewModelPhoneValue = null;
        if (viewModelPhone != null) {
          viewModelPhoneValue = (String) viewModelPhone.getValue();
        }
      }
      else {
        viewModelPhoneValue = null;
      }
      // The name field shows User.getName(); a missing view model, LiveData or user gives a null
      // name.
      if ((dirtyFlags & 0x308L) != 0) {
        LiveData viewModelUser = null;
        if (viewModel != null) {
          viewModelUser = viewModel.getUser();
        }
        updateLiveDataRegistration(3, viewModelUser);
        User viewModelUserValue = null;
        if (viewModelUser != null) {
          viewModelUserValue = (User) viewModelUser.getValue();
        }
        viewModelUserName = null;
        if (viewModelUserValue != null) {
          viewModelUserName = viewModelUserValue.getName();
        }
      }
      else {
        viewModelUserName = null;
      }
      // Email text, registered under index 4 and re-read when bit 0x10 is set.
      if ((dirtyFlags & 0x310L) != 0) {
        LiveData viewModelEmail = null;
        if (viewModel != null) {
          viewModelEmail = viewModel.getEmail();
        }
        updateLiveDataRegistration(4, viewModelEmail);
        viewModelEmailValue = null;
        if (viewModelEmail != null) {
          viewModelEmailValue = (String) viewModelEmail.getValue();
        }
      }
      else {
        viewModelEmailValue = null;
      }
      // safeUnbox turns a null Boolean into false, so the save button stays disabled until the
      // LiveData holds true.
      if ((dirtyFlags & 0x320L) != 0) {
        LiveData viewModelSaveEnabled = null;
        if (viewModel != null) {
          viewModelSaveEnabled = viewModel.getSaveEnabled();
        }
        updateLiveDataRegistration(5, viewModelSaveEnabled);
        saveEnabled = ViewDataBinding.safeUnbox(viewModelSaveEnabled != null ? (Boolean) viewModelSaveEnabled.getValue() : null);
      }
      else {
        saveEnabled = false;
      }
      // Birthday visibility from index 6: true maps to 0 (View.VISIBLE), false or null to 8
      // (View.GONE).
      long birthdayDirtyFlags = dirtyFlags & 0x340L;
      if (birthdayDirtyFlags != 0) {
        LiveData viewModelBirthday = null;
        if (viewModel != null) {
          viewModelBirthday = viewModel.getBirthdayVisible();
        }
        updateLiveDataRegistration(6, viewModelBirthday);
        boolean viewModelGetBirthdayValue = ViewDataBinding.safeUnbox(viewModelBirthday != null ? (Boolean) viewModelBirthday.getValue() : null);
        if (birthdayDirtyFlags != 0) {
          if (viewModelGetBirthdayValue) {
            dirtyFlags |= 0x8000L;
          }
          else {
            dirtyFlags |= 0x4000L;
          }
        }
        birthdayVisibility = ((viewModelGetBirthdayValue) ? (0) : (8));
      }
      else {
        birthdayVisibility = 0;
      }
      // Watchers are rebound only when the view model changes or on a full rebind; with no view
      // model both stay null and no watcher is passed.
      if ((dirtyFlags & 0x300L) != 0 && viewModel != null) {
        // setValue returns null for a null view model, otherwise the cached instance now pointing
        // at it.
        viewModelFirstWatcher = (((mViewModelFirstWatcher == null) ? (mViewModelFirstWatcher = new EditMyProfileBindingImpl.FirstTextWatcher()) : mViewModelFirstWatcher).setValue(viewModel));
        viewModelSecondWatcher = (((mViewModelSecondWatcher == null) ? (mViewModelSecondWatcher = new EditMyProfileBindingImpl.SecondTextWatcher()) : mViewModelSecondWatcher).setValue(viewModel));
      }
      else {
        viewModelFirstWatcher = null;
        viewModelSecondWatcher = null;
      }
      // Reads getBirthdayEditable under index 7: true enables the birthday layout and hides
      // avatarImage (8), false or null disables the layout and shows avatarImage (0).
      long avatarDirtyFlags = dirtyFlags & 0x380L;
      if (avatarDirtyFlags != 0) {
        LiveData viewModelAvatar = null;
        if (viewModel != null) {
          viewModelAvatar = viewModel.getBirthdayEditable();
        }
        updateLiveDataRegistration(7, viewModelAvatar);
        birthdayEnabled = ViewDataBinding.safeUnbox(viewModelAvatar != null ? (Boolean) viewModelAvatar.getValue() : null);
        if (avatarDirtyFlags != 0) {
          if (birthdayEnabled) {
            dirtyFlags |= 0x2000L;
          }
          else {
            dirtyFlags |= 0x1000L;
          }
        }
        avatarVisibility = ((birthdayEnabled) ? (8) : (0));
      }
      else {
        birthdayEnabled = false;
        avatarVisibility = 0;
      }
    }
    else {
      // Nothing in 0x3ff is dirty, so these are placeholders; every view write below is guarded by
      // a mask inside 0x3ff and is skipped.
      birthdayEnabled = false;
      avatarVisibility = 0;
      viewModelPhoneValue = null;
      viewModelUserName = null;
      viewModelEmailValue = null;
      countryEnabled = false;
      birthdayVisibility = 0;
      viewModelFirstWatcher = null;
      saveEnabled = false;
      viewModelSecondWatcher = null;
    }
    boolean viewModelCountriesNotEmpty;
    // The countries list, index 2, is read only when the settings block found country enabled and
    // set 0x800.
    if ((dirtyFlags & 0x800L) != 0) {
      LiveData viewModelCountries = null;
      if (viewModel != null) {
        viewModelCountries = viewModel.getCountries();
      }
      updateLiveDataRegistration(2, viewModelCountries);
      List viewModelCountriesValue = null;
      if (viewModelCountries != null) {
        viewModelCountriesValue = (List) viewModelCountries.getValue();
      }
      // True for a non-empty list, false for an empty one.
      viewModelCountriesNotEmpty = !(viewModelCountriesValue != null ? viewModelCountriesValue.isEmpty() : false);
    }
    else {
      viewModelCountriesNotEmpty = false;
    }
    long contentDirtyFlags = dirtyFlags & 0x305L;
    int contentVisibility;
    // Content and subtitle are visible only when country is enabled and the countries value is not
    // an empty list; e.g. settings with country disabled force 8 (View.GONE) whatever the list
    // holds.
    if (contentDirtyFlags != 0) {
      if (!countryEnabled) {
        viewModelCountriesNotEmpty = false;
      }
      if (contentDirtyFlags != 0) {
        if (viewModelCountriesNotEmpty) {
          dirtyFlags |= 0x20000L;
        }
        else {
          dirtyFlags |= 0x10000L;
        }
      }
      contentVisibility = ((viewModelCountriesNotEmpty) ? (0) : (8));
    }
    else {
      contentVisibility = 0;
    }
    // Each write below runs only when one of its inputs is dirty, so unchanged views are left
    // alone.
    if ((dirtyFlags & 0x320L) != 0) {
      this.saveButton.setEnabled(saveEnabled);
    }
    if ((dirtyFlags & 0x200L) != 0) {
      // Attached only on a full rebind, since the listener object never changes and looks up the
      // view model when clicked.
      this.saveButton.setOnClickListener(mCallback123);
    }
    if ((dirtyFlags & 0x380L) != 0) {
      this.avatarImage.setVisibility(avatarVisibility);
      // Enabled state and visibility of birthdayLayout are driven by different flags, 0x380 here
      // and 0x340 below.
      this.birthdayLayout.setEnabled(birthdayEnabled);
    }
    if ((dirtyFlags & 0x308L) != 0) {
      TextViewBindingAdapter.setText(this.nameInput, viewModelUserName);
    }
    if ((dirtyFlags & 0x310L) != 0) {
      TextViewBindingAdapter.setText(this.emailInput, viewModelEmailValue);
    }
    if ((dirtyFlags & 0x300L) != 0) {
      // The first watcher goes on emailInput and forwards to onEmailTextChanged, the second on
      // phoneInput and forwards to onPhoneTextChanged.
      TextViewBindingAdapter.setTextWatcher(this.emailInput, null, viewModelFirstWatcher, null, null);
      TextViewBindingAdapter.setTextWatcher(this.phoneInput, null, viewModelSecondWatcher, null, null);
    }
    if ((dirtyFlags & 0x302L) != 0) {
      TextViewBindingAdapter.setText(this.phoneInput, viewModelPhoneValue);
    }
    if ((dirtyFlags & 0x305L) != 0) {
      // Content and subtitle share one visibility value.
      this.contentLayout.setVisibility(contentVisibility);
      this.subtitleText.setVisibility(contentVisibility);
    }
    if ((dirtyFlags & 0x340L) != 0) {
      this.birthdayLayout.setVisibility(birthdayVisibility);
    }
  }

  /**
   * Forwards each email text change, with the start, before and count values, to the view model
   * held in value; executeBindings attaches it only after setValue received a non-null view model.
   */
  public static class FirstTextWatcher implements TextViewBindingAdapter.OnTextChanged {
    private EditMyProfileViewModel value;

    /**
     * Returns null when given null so the caller attaches no watcher, otherwise this.
     */
    public FirstTextWatcher setValue(EditMyProfileViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
      this.value.onEmailTextChanged(text, start, before, count);
    }
  }

  /**
   * Forwards each phone text change, with its start, before and count values, to the view model
   * held in value.
   */
  public static class SecondTextWatcher implements TextViewBindingAdapter.OnTextChanged {
    private EditMyProfileViewModel value;

    /**
     * Returns null when given null so the caller attaches no watcher, otherwise this.
     */
    public SecondTextWatcher setValue(EditMyProfileViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
      this.value.onPhoneTextChanged(text, start, before, count);
    }
  }
}
