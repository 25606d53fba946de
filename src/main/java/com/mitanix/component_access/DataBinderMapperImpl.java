/*
 * Maps this module's layout resource ids to their generated data-binding classes. A static table
 * turns each known layout id into a small local number. getDataBinder switches on that number,
 * checks the root view's tag against the tag expected for that layout, and builds the matching
 * binding. Layouts not in the table give null here, and collectDependencies names the mappers of
 * other modules that cover the rest.
 */
package com.mitanix.component_access;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.AccessCardDetailDialogBindingImpl;
import app.databinding.AddLicensePlateDialogFragmentBindingImpl;
import app.databinding.IssueCardDialogBindingImpl;
import app.databinding.ItemAccessCardCreatedBindingImpl;
import app.databinding.ItemAccessCardNotGrantedBindingImpl;
import app.databinding.ItemAccessCardNotSupportedDeviceBindingImpl;
import app.databinding.ItemAccessCardRequestBindingImpl;
import app.databinding.ItemAccessWalletCreatedBindingImpl;
import app.databinding.LicensePlateDialogFragmentBindingImpl;
import app.databinding.ParkingCustomReleaseFragmentBindingImpl;
import app.databinding.ParkingReservationFinishedFragmentBindingImpl;
import app.databinding.ParkingReservationFragmentBindingImpl;
import app.databinding.ParkingUserReservationListFragmentBindingImpl;
import app.databinding.SettingsCardDialogBindingImpl;
import app.databinding.SingleBadgeDialogBindingImpl;
import app.databinding.UpdatedAppDialogBindingImpl;

import app.resources.GuestState;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean an unknown layout.
   */
  private static final int LAYOUT_ACCESSCARDDIALOGFRAGMENT = 1;
  private static final int LAYOUT_ADDLICENSEPLATEDIALOGFRAGMENT = 2;
  private static final int LAYOUT_ISSUECARDDIALOGFRAGMENT = 3;
  private static final int LAYOUT_ITEMACCESSCARDCREATED = 4;
  private static final int LAYOUT_ITEMACCESSCARDNOTGRANTED = 5;
  private static final int LAYOUT_ITEMACCESSCARDNOTSUPPORTEDDEVICE = 6;
  private static final int LAYOUT_ITEMACCESSCARDREQUEST = 7;
  private static final int LAYOUT_ITEMACCESSWALLETCREATED = 8;
  private static final int LAYOUT_LICENSEPLATEDIALOGFRAGMENT = 9;
  private static final int LAYOUT_PARKINGCUSTOMRELEASEFRAGMENT = 10;
  private static final int LAYOUT_PARKINGRESERVATIONFINISHEDFRAGMENT = 11;
  private static final int LAYOUT_PARKINGRESERVATIONFRAGMENT = 12;
  private static final int LAYOUT_PARKINGUSERRESERVATIONLISTFRAGMENT = 13;
  private static final int LAYOUT_SETTINGSCARDDIALOGFRAGMENT = 14;
  private static final int LAYOUT_SINGLEBADGEDIALOGFRAGMENT = 15;
  private static final int LAYOUT_UPDATEDAPPDIALOGFRAGMENT = 16;

  /**
   * Keyed by GuestState layout resource id and valued by the constants above, with capacity for
   * its sixteen entries. It is filled once when the class loads and only read afterwards.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(16);

  static {
    // Each resource id must map to a distinct constant, and each constant needs a matching case in
    // getDataBinder, or lookups for that layout fall through to null.
    layoutIds.put(GuestState.access_card_dialog_fragment, LAYOUT_ACCESSCARDDIALOGFRAGMENT);
    layoutIds.put(GuestState.add_license_plate_dialog_fragment, LAYOUT_ADDLICENSEPLATEDIALOGFRAGMENT);
    layoutIds.put(GuestState.issue_card_dialog_fragment, LAYOUT_ISSUECARDDIALOGFRAGMENT);
    layoutIds.put(GuestState.item_access_card_created, LAYOUT_ITEMACCESSCARDCREATED);
    layoutIds.put(GuestState.item_access_card_not_granted, LAYOUT_ITEMACCESSCARDNOTGRANTED);
    layoutIds.put(GuestState.item_access_card_not_supported_device, LAYOUT_ITEMACCESSCARDNOTSUPPORTEDDEVICE);
    layoutIds.put(GuestState.item_access_card_request, LAYOUT_ITEMACCESSCARDREQUEST);
    layoutIds.put(GuestState.item_access_wallet_created, LAYOUT_ITEMACCESSWALLETCREATED);
    layoutIds.put(GuestState.license_plate_dialog_fragment, LAYOUT_LICENSEPLATEDIALOGFRAGMENT);
    layoutIds.put(GuestState.parking_custom_release_fragment, LAYOUT_PARKINGCUSTOMRELEASEFRAGMENT);
    layoutIds.put(GuestState.parking_reservation_finished_fragment, LAYOUT_PARKINGRESERVATIONFINISHEDFRAGMENT);
    layoutIds.put(GuestState.parking_reservation_fragment, LAYOUT_PARKINGRESERVATIONFRAGMENT);
    layoutIds.put(GuestState.parking_user_reservation_list_fragment, LAYOUT_PARKINGUSERRESERVATIONLISTFRAGMENT);
    layoutIds.put(GuestState.settings_card_dialog_fragment, LAYOUT_SETTINGSCARDDIALOGFRAGMENT);
    layoutIds.put(GuestState.single_badge_dialog_fragment, LAYOUT_SINGLEBADGEDIALOGFRAGMENT);
    layoutIds.put(GuestState.updated_app_dialog_fragment, LAYOUT_UPDATEDAPPDIALOGFRAGMENT);
  }

  /**
   * The data-binding runtime consults the mappers returned here alongside this one, which covers
   * only the sixteen layouts in its table.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Four mappers follow: the base adapters and the base, baseapp and component_settings modules;
    // the capacity matches that count.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.mitanix.base.DataBinderMapperImpl());
    result.add(new com.mitanix.baseapp.DataBinderMapperImpl());
    result.add(new com.mitanix.component_settings.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: the id of item_access_card_request maps to 7, while an id absent from the table
    // gives 0.
    int localizedLayoutId = layoutIds.get(layoutId);
    // Unknown layouts skip the tag check entirely and return null rather than throwing.
    if(localizedLayoutId > 0) {
      // The tag must equal one exact string for the layout found, which is what ties the view to
      // the binding class built below.
      final Object tag = view.getTag();
      // A known layout whose root view has no tag is treated as an error rather than as an
      // unmatched layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with one fixed string and either returns a new binding or
      // throws IllegalArgumentException naming the layout and the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACCESSCARDDIALOGFRAGMENT: {
          // Here the layout name differs from the binding class name, so the binding is chosen by
          // this case and not by naming.
          if ("layout/access_card_dialog_fragment_0".equals(tag)) {
            return new AccessCardDetailDialogBindingImpl(component, view);
          }
          // Throwing here, rather than returning null, keeps a mismatched tag from being taken for
          // a layout this mapper does not know.
          throw new IllegalArgumentException("The tag for access_card_dialog_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDLICENSEPLATEDIALOGFRAGMENT: {
          if ("layout/add_license_plate_dialog_fragment_0".equals(tag)) {
            return new AddLicensePlateDialogFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for add_license_plate_dialog_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ISSUECARDDIALOGFRAGMENT: {
          if ("layout/issue_card_dialog_fragment_0".equals(tag)) {
            return new IssueCardDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for issue_card_dialog_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMACCESSCARDCREATED: {
          if ("layout/item_access_card_created_0".equals(tag)) {
            return new ItemAccessCardCreatedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_access_card_created is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMACCESSCARDNOTGRANTED: {
          if ("layout/item_access_card_not_granted_0".equals(tag)) {
            return new ItemAccessCardNotGrantedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_access_card_not_granted is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMACCESSCARDNOTSUPPORTEDDEVICE: {
          if ("layout/item_access_card_not_supported_device_0".equals(tag)) {
            return new ItemAccessCardNotSupportedDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_access_card_not_supported_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMACCESSCARDREQUEST: {
          // Case 7 accepts only the tag layout/item_access_card_request_0; a view of this layout
          // carrying any other tag ends in the exception below.
          if ("layout/item_access_card_request_0".equals(tag)) {
            return new ItemAccessCardRequestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_access_card_request is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMACCESSWALLETCREATED: {
          if ("layout/item_access_wallet_created_0".equals(tag)) {
            return new ItemAccessWalletCreatedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_access_wallet_created is invalid. Received: " + tag);
        }
        case  LAYOUT_LICENSEPLATEDIALOGFRAGMENT: {
          if ("layout/license_plate_dialog_fragment_0".equals(tag)) {
            return new LicensePlateDialogFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for license_plate_dialog_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PARKINGCUSTOMRELEASEFRAGMENT: {
          if ("layout/parking_custom_release_fragment_0".equals(tag)) {
            return new ParkingCustomReleaseFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for parking_custom_release_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PARKINGRESERVATIONFINISHEDFRAGMENT: {
          if ("layout/parking_reservation_finished_fragment_0".equals(tag)) {
            return new ParkingReservationFinishedFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for parking_reservation_finished_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PARKINGRESERVATIONFRAGMENT: {
          if ("layout/parking_reservation_fragment_0".equals(tag)) {
            return new ParkingReservationFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for parking_reservation_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PARKINGUSERRESERVATIONLISTFRAGMENT: {
          if ("layout/parking_user_reservation_list_fragment_0".equals(tag)) {
            return new ParkingUserReservationListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for parking_user_reservation_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSCARDDIALOGFRAGMENT: {
          if ("layout/settings_card_dialog_fragment_0".equals(tag)) {
            return new SettingsCardDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_card_dialog_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SINGLEBADGEDIALOGFRAGMENT: {
          if ("layout/single_badge_dialog_fragment_0".equals(tag)) {
            return new SingleBadgeDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for single_badge_dialog_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_UPDATEDAPPDIALOGFRAGMENT: {
          if ("layout/updated_app_dialog_fragment_0".equals(tag)) {
            return new UpdatedAppDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for updated_app_dialog_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids missing from the table, since every constant in it has a case that
    // either returns or throws.
    return null;
  }

  /**
   * This overload serves layouts whose binding spans several root views, and it reads the tag from
   * the first view only.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Only the first view's tag is read below, so an empty array leaves nothing to check.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // For a known layout the first view must carry a tag, or this throws just as the single-view
    // overload does.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No binding is built from a view array for any layout here, so every path that does not throw
    // returns null.
    return null;
  }

}
