// Stand-in for PickerView (not served by Maven Central): the items a picker scrolls through.
package org.jaaksi.pickerview.adapter;

public interface WheelAdapter<T> {
    int getItemCount();

    T getItem(int index);
}
