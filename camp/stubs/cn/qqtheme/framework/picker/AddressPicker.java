// Stand-in for WheelPicker (not served): province/city(/county) picker over the given address data.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import java.util.ArrayList;

/**
 * Shows two wheels, province and city. No county wheel is built, so onSubmit reports the first
 * county of the chosen city, or null.
 */
public class AddressPicker extends WheelPicker {

    public interface OnAddressPickListener {
        void onAddressPicked(Province province, City city, County county);
    }

    /**
     * Kept by reference. The wheels select entries by position in this list, so it must not change
     * while the dialog is open.
     */
    private final ArrayList<Province> provinces;
    private boolean hideCounty;
    private OnAddressPickListener listener;
    private NumberPicker provinceWheel, cityWheel;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        super(activity);
        this.provinces = provinces;
    }

    /**
     * Only decides whether onSubmit passes a county; it changes no wheel.
     */
    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    /**
     * The weights are accepted but ignored; wheel() gives every column weight 1.
     */
    public void setColumnWeight(double provinceWeight, double cityWeight) {
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        this.listener = listener;
    }

    /**
     * Names of province p's cities in list order, so city wheel value i matches
     * getCities().get(i). Returns an empty array when there are no provinces at all.
     */
    private String[] cities(int p) {
        if (provinces.isEmpty()) {
            return new String[0];
        }
        ArrayList<String> names = new ArrayList<>();
        for (City c : provinces.get(p).getCities()) {
            names.add(c.getAreaName());
        }
        return names.toArray(new String[0]);
    }

    @Override
    protected LinearLayout makeCenterView() {
        LinearLayout row = new LinearLayout(activity);
        String[] names = new String[provinces.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = provinces.get(i).getAreaName();
        }
        // Both wheels start at index 0, so the city wheel first lists the first province's cities.
        provinceWheel = wheel(activity, row, names, 0);
        cityWheel = wheel(activity, row, cities(0), 0);
        provinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                String[] c = cities(newVal);
                // Displayed values are cleared before the range changes, so the old array never
                // has to fit the new range. For example, moving from a province with 12 cities to
                // one with 3 sets max 2 and then shows the 3 names.
                cityWheel.setDisplayedValues(null);
                cityWheel.setMaxValue(Math.max(0, c.length - 1));
                cityWheel.setDisplayedValues(c.length == 0 ? null : c);
                cityWheel.setValue(0);
            }
        });
        return row;
    }

    @Override
    protected void onSubmit() {
        // With no listener or no provinces nothing is reported, though the OK button still closes
        // the dialog.
        if (listener == null || provinces.isEmpty()) {
            return;
        }
        Province p = provinces.get(provinceWheel.getValue());
        // A province without cities yields a fresh City, whose name and id are null, instead of an
        // index error.
        City c = p.getCities().isEmpty() ? new City() : p.getCities().get(cityWheel.getValue());
        // The county is null when counties are hidden or the city has none.
        County county = hideCounty || c.getCounties().isEmpty() ? null : c.getCounties().get(0);
        listener.onAddressPicked(p, c, county);
    }
}
