/*
 * Shows a list of place types in a popup that slides in from the bottom and reports which one was
 * tapped. initViews creates the shared roomTypes list and the PlaceTypeAdapter over it. The
 * constructor then copies the caller's types into that list and refreshes the adapter. A tap
 * leaves exactly one type selected, passes its position to the RoomTypeListener and closes the
 * popup.
 */
package com.lorlara.module_teacher_placebooking.ui.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorlara.library_base.ui.widget.popup.BasePopup;
import com.lorlara.module_teacher_placebooking.R;
import com.lorlara.module_teacher_placebooking.api.result.PlaceTypeResult;
import com.lorlara.module_teacher_placebooking.ui.adapter.placebooking.PlaceTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 场地类型选择弹窗
 */

public class RoomTypePopup extends BasePopup {

    private RecyclerView recyclerView;
    private PlaceTypeAdapter adapter;

    /**
     * The adapter is built on this same list object, so rows update by changing this list and then
     * notifying the adapter.
     */
    private List<PlaceTypeResult> roomTypes;
    private RoomTypeListener listener;

    public RoomTypePopup(Context context, List<PlaceTypeResult> roomTypes, RoomTypeListener listener) {
        super(context, R.layout.teacher_placebooking_popup_place_room_type, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Replaces the WRAP_CONTENT height with five times 50dp: at a density of 2, dp2px(50) is
        // 100, so the popup is 500px tall.
        getPopupWindow().setHeight(SizeUtils.dp2px(50.0F) * 5);
        // roomTypes and adapter are assigned only in initViews, so this line needs that call to
        // have happened during super. The fields have no initializers on purpose: an initializer
        // would run after super returns and replace the list the adapter holds.
        this.roomTypes.addAll(roomTypes);
        this.listener = listener;
        refreshAdapter();
    }

    private void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initAnimation() {
        dimBackground = false;
        getPopupWindow().setAnimationStyle(R.style.popup_slide_from_view_bottom);
    }

    @Override
    protected void initViews() {
        roomTypes = new ArrayList<>();

        recyclerView = (RecyclerView) findViewById(R.id.rv_room_type);

        adapter = new PlaceTypeAdapter(roomTypes);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Clearing every flag before setting one leaves only the tapped type selected,
                // even when the same row is tapped twice.
                for (int i = 0; i < roomTypes.size(); i++) {
                    roomTypes.get(i).setSelected(false);
                }
                roomTypes.get(position).setSelected(true);
                // The anonymous class's own adapter parameter shadows the field, hence the
                // qualified name. The full refresh redraws both the old and the new selection.
                RoomTypePopup.this.adapter.notifyDataSetChanged();
                // The listener gets only the position, which indexes roomTypes in the order given
                // to the constructor; the listener must be non-null.
                listener.onItemClick(position);
                dismiss();
            }
        });

    }


    public interface RoomTypeListener {
        void onItemClick(int position);
    }
}
