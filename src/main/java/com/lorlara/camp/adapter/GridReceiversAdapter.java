/*
 * Shows receivers as checkboxes in a grid that behave as a single choice. selectedPosition is the
 * one shared state: every bind checks only the row that matches it. Checking another row updates
 * it, redraws the grid and posts a ChangeReceiverEvent with the new index. Each ViewHolder, stored
 * in its view's tag, owns the Rx subscription that listens to its checkbox.
 */
package com.lorlara.camp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.widget.RxCompoundButton;
import com.lorlara.camp.R;
import com.lorlara.camp.bean.response.ReceiverList;
import com.lorlara.camp.event.ChangeReceiverEvent;
import com.lorlara.camp.util.LogUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.functions.Action1;

public class GridReceiversAdapter extends BaseAdapter {

    private Context context;
    private List<ReceiverList.Receiver> receivers;
    /**
     * Starts at 0, so the first receiver is checked before the user chooses one.
     */
    private int selectedPosition = 0;

    public GridReceiversAdapter(Context context, List<ReceiverList.Receiver> receivers) {
        this.context = context;
        this.receivers = receivers;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return null != receivers ? receivers.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return receivers.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the item id.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled view already carries its holder in its tag, so only new views are inflated
        // and bound.
        if (null != convertView) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.item_grid_flight_receiver, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // The old subscription still holds the position it was bound for, so it is dropped before
        // setChecked below. Otherwise that programmatic change would reach a listener that belongs
        // to another row.
        if (null != holder.subscription) {
            holder.subscription.unsubscribe();
            holder.subscription = null;
        }
        holder.cbReceiver.setText(receivers.get(position).getName());
        if (selectedPosition == position) {
            holder.cbReceiver.setChecked(true);
        } else {
            holder.cbReceiver.setChecked(false);
        }
        final ViewHolder finalHolder = holder;
        // The previous subscription of a recycled view is replaced on every bind. Checking the already
        // selected box is reverted to true, so it can't be unchecked.
        holder.subscription = RxCompoundButton.checkedChanges(holder.cbReceiver).subscribe((Action1) checked -> {
            if (selectedPosition == position) {
                finalHolder.cbReceiver.setChecked(true);
            } else {
                if ((boolean) checked) {
                    // notifyDataSetChanged rebinds every row, which unchecks the previously
                    // selected box.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    EventBus.getDefault().post(new ChangeReceiverEvent(selectedPosition));
                    LogUtil.log("当前选中接机人：" + receivers.get(position).getName());
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.cb_flight_receiver)
        CheckBox cbReceiver;

        Subscription subscription;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
