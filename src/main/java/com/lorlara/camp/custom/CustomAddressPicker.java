/*
 * Subclasses the library's AddressPicker with no changes, passing the activity and the province
 * list straight through.
 */
package com.lorlara.camp.custom;

import android.app.Activity;

import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;

import java.util.ArrayList;

/**
 * The province/city picker of the profile.
 */
public class CustomAddressPicker extends AddressPicker {

    public CustomAddressPicker(Activity activity, ArrayList<Province> provinces) {
        super(activity, provinces);
    }
}
