package com.mitanix.component_settings;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** The data binding mapper of the component_settings module: no layout of this tree is bound by it. */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Null for any layout id, single view or several, so no binding of this module's layouts comes
     * from here.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }
}
