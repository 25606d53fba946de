/*
 * Maps a layout id plus the tag on its root view to the binding class for one of three profile
 * layouts; any other pair yields null.
 */
package com.mitanix.feature_profile;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mitanix.swp.R;

import profile.databinding.EditMyProfileBindingImpl;
import profile.databinding.MyInvitationListBindingImpl;
import profile.databinding.MyProfileBindingImpl;

/** The profile module's data-binding layouts and their bindings (what the binding compiler writes). */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The root view's tag must equal the layout's own tag, so a view inflated from another
        // layout, or one with no tag, matches none of the checks below.
        Object tag = view.getTag();
        if (layoutId == R.layout.my_profile && "layout/my_profile_0".equals(tag)) {
            return new MyProfileBindingImpl(component, view);
        }
        if (layoutId == R.layout.edit_my_profile && "layout/edit_my_profile_0".equals(tag)) {
            return new EditMyProfileBindingImpl(component, view);
        }
        if (layoutId == R.layout.my_invitation_list && "layout/my_invitation_list_0".equals(tag)) {
            return new MyInvitationListBindingImpl(component, view);
        }
        return null;
    }

    /**
     * Layouts bound from several root views are not mapped here, so every call returns null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }
}
