/*
 * Lets the user review and choose attendees for a meeting, starting from a list passed in through
 * the intent extras. The selection, its count, the adapter, the destination type and the meeting
 * times live in static fields. The static addContact, removeContact, update and query methods can
 * therefore change the list from outside, but they need contactAdapter, which exists only between
 * initAdapter and onDestroy. At startup readExtras fills the list and initAdapter shows it. Row
 * taps and the select-all row then flip each entry's hasSelect flag and adjust mSelectNum, and
 * onResume refreshes the labels. Confirming posts an UpdateAttendeeEventBus with the flagged
 * contacts and opens the screen chosen by type.
 */
package com.lorlara.module_teacher_placebooking.ui.activity.schedule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_teacher_placebooking.R;
import com.lorlara.module_teacher_placebooking.R2;
import com.lorlara.module_teacher_placebooking.api.result.ContactResult;
import com.lorlara.module_teacher_placebooking.bean.event.UpdateAttendeeEventBus;
import com.lorlara.module_teacher_placebooking.ui.adapter.schedule.ContactAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加联系人
 */
public class ContactAttendeeActivity extends BaseActivity{

    @BindView(R2.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R2.id.rl_select_contact)
    FrameLayout mRlSelectContact;
    @BindView(R2.id.iv_select_all)
    ImageView mIvSelectAll;
    @BindView(R2.id.rl_select_all)
    RelativeLayout mRlSelectAll;
    @BindView(R2.id.rv_recent_contact)
    RecyclerView mRvRecentContact;
    @BindView(R2.id.tv_has_select)
    TextView mTvBottomHasSelect;
    @BindView(R2.id.tv_has_select2)
    TextView mTvHasSelect;
    @BindView(R2.id.tv_sure)
    TextView mTvSure;

    /**
     * These are the bundle keys that readExtras reads. EXTRA_HAS_SELECT must hold a serializable
     * collection of ContactResult.
     */
    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    public static final String EXTRA_HAS_SELECT = "EXTRA_HAS_SELECT";
    public static final String EXTRA_MEETING_START_TIME = "EXTRA_MEETING_START_TIME";
    public static final String EXTRA_MEETING_END_TIME = "EXTRA_MEETING_END_TIME";

    /**
     * Static so the static mutators can notify it. It is null before initAdapter and after
     * onDestroy.
     */
    private static ContactAdapter contactAdapter;
    /**
     * Deselecting an entry only clears its hasSelect flag and leaves it in the list. Only
     * removeContact and removeContactList take entries out.
     */
    public static List<ContactResult> mHasSelectedList = new ArrayList<>();
    /**
     * Most mutators adjust this count step by step; getSelectNum and toggleSelectAll overwrite it
     * instead.
     */
    public static int mSelectNum = 0;
    /**
     * Any other value, including the 0 that getInt returns when the extra is absent, makes confirm
     * post the event without opening another screen.
     */
    private static int type = 0;//0默认 1创建行程 2编辑会议

    /**
     * Both fall back to 0 when the intent lacks the extra.
     */
    public static long mStartTime = 0; //会议起始日期
    public static long mEndTime = 0; //会议结束日期

    /**
     * 跳转到此界面
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ContactAttendeeActivity.class));
    }

    /**
     * 跳转到此界面
     */
    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ContactAttendeeActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_placebooking_activity_contact_attendee;
    }

    @Override
    protected void initView2() {
        /**接收传递过来的参数**/
        readExtras();

        /**初始化与RecyclerView相关对象**/
        initAdapter();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHasSelectedList.clear();
        contactAdapter = null;
    }

    @Override
    protected void onResume() {
        // Brings the labels and the select-all icon back in line with any changes the static
        // methods made while another screen was in front, such as ContactGroupActivity.
        super.onResume();
        //刷新已选人数、是否全选状态
        updateSelectedCount();
        updateSelectAllState();
    }

    @OnClick({R2.id.tv_cancel, R2.id.rl_select_contact, R2.id.rl_select_all, R2.id.tv_sure})
    public void onViewClicked(View view) {
        // Returns early when ClickUtils reports a fast click; this check comes on top of the
        // debouncing in the view binding.
        if (ClickUtils.isFastClick(view))return;
        int viewId = view.getId();
        if (viewId == R.id.tv_cancel) {
            finish();
        } else if (viewId == R.id.rl_select_contact) {
            ContactGroupActivity.start(this);
        } else if (viewId == R.id.rl_select_all) {
            toggleSelectAll();
        } else if (viewId == R.id.tv_sure) {
            finishSelectContact(this);
        }
    }

    /**
     * Matches contacts by userId. A new id is appended and announced as an insert at the last
     * index; for ids [a,b], adding c inserts at position 2. A known id instead has its entry
     * flagged as selected. The count rises by one in both branches.
     */
    public static void addContact(ContactResult contactResult) {
        if (!getIdList().contains(contactResult.getUserId())) {
            mHasSelectedList.add(contactResult);
            contactAdapter.notifyItemInserted(mHasSelectedList.size() - 1);
            mSelectNum++;
        } else {
            int position = getIdList().indexOf(contactResult.getUserId());
            if (position != -1) {
                mHasSelectedList.get(position).setHasSelect(true);
                contactAdapter.notifyItemChanged(position);
                mSelectNum++;
            }
        }
    }

    /**
     * isExist stays true when the id is not yet in the list. For selected [a,b] and input [b,c],
     * b's entry is flagged, c goes into tempList, and mSelectNum rises by 1.
     */
    public static void addContactList(List<ContactResult> resultList) {
        List<ContactResult> tempList = new ArrayList<>();
        int addNum = 0;
        for (int i = 0; i < resultList.size(); i++) {
            boolean isExist = true;
            int position = -1;
            for (int j = 0; j < mHasSelectedList.size(); j++) {
                if (mHasSelectedList.get(j).getUserId().equals(resultList.get(i).getUserId())) {
                    isExist = false;
                    position = j;
                    break;
                }
            }
            if (isExist) {
                tempList.add(resultList.get(i));
                addNum++;
            } else if (position != -1) {
                mHasSelectedList.get(position).setHasSelect(true);
            }
        }
        // New contacts are appended only after the scan, so the inner loop compares only against
        // entries present before the call. One full refresh then covers both the flags and the
        // additions.
        mHasSelectedList.addAll(tempList);
        mSelectNum += addNum;
        contactAdapter.notifyDataSetChanged();
    }


    /**
     * Removes the first entry with the same userId and announces the removal at that position. An
     * unknown id changes nothing.
     */
    public static void removeContact(ContactResult contactResult) {
        int position = getIdList().indexOf(contactResult.getUserId());
        if (position != -1) {
            mHasSelectedList.remove(position);
            contactAdapter.notifyItemRemoved(position);
            mSelectNum--;
        }
    }

    /**
     * The inner loop runs backwards so that removing index j does not shift entries it has yet to
     * visit. Only enabled entries are removed. A null list still triggers a refresh.
     */
    public static void removeContactList(List<ContactResult> resultList) {
        int removeNum = 0;
        if (resultList != null) {
            for (int i = 0; i < resultList.size(); i++) {
                for (int j = mHasSelectedList.size() - 1; j >= 0; j--) {
                    if (mHasSelectedList.get(j).isEnable() && mHasSelectedList.get(j).getUserId().equals(resultList.get(i).getUserId())) {
                        mHasSelectedList.remove(j);
                        removeNum++;
                    }
                }
            }
        }
        mSelectNum -= removeNum;
        contactAdapter.notifyDataSetChanged();
    }

    /**
     * Recounts from scratch and overwrites the running count. A disabled entry always counts; an
     * enabled one counts only when flagged. For example, [disabled, enabled+flagged,
     * enabled+unflagged] gives 2.
     */
    public static Integer getSelectNum() {
        mSelectNum = 0;
        for (int i = 0; i < mHasSelectedList.size(); i++) {
            if (mHasSelectedList.get(i).isEnable()) {
                if (mHasSelectedList.get(i).isHasSelect()) {
                    mSelectNum++;
                }
            }else {
                mSelectNum++;
            }
        }
        return mSelectNum;
    }

    /**
     * Builds a new list of ids in list order, so an indexOf result is also the position in
     * mHasSelectedList and in the adapter.
     */
    public static List<String> getIdList() {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < mHasSelectedList.size(); i++) {
            result.add(mHasSelectedList.get(i).getUserId());
        }
        return result;
    }

    /**
     * The icon shows as on only when the count equals the list size. The null check covers calls
     * made while the view is not bound.
     */
    private void updateSelectAllState() {
        if (mIvSelectAll != null) {
            mIvSelectAll.setSelected(mSelectNum == mHasSelectedList.size());
        }
    }

    /**
     * The event carries only entries whose hasSelect flag is set. The activity is not finished
     * here; it only starts the screen chosen by type.
     */
    public static void finishSelectContact(Context context) {
        EventBus.getDefault().post(new UpdateAttendeeEventBus(getSelectedContacts()));
        Intent intent = null;
        if (type == 1) {
            intent = new Intent(context, AddNewScheduleActivity.class);
        } else if (type == 2) {
            intent = new Intent(context, MeetingEditActivity.class);
        }
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * 获得选中的联系人
     */
    private static List<ContactResult> getSelectedContacts() {
        // Filters on hasSelect alone, unlike getSelectNum, which also counts disabled entries.
        List<ContactResult> list = new ArrayList<>();
        for (int i = 0; i < mHasSelectedList.size(); i++) {
            if (mHasSelectedList.get(i).isHasSelect()) {
                list.add(mHasSelectedList.get(i));
            }
        }
        return list;
    }

    /**
     * 接收传递过来的参数
     */
    private void readExtras() {
        // Appends to the static list rather than replacing it, relying on onDestroy having emptied
        // it. Whenever any extras are present, EXTRA_HAS_SELECT must be too, because its value
        // goes straight into addAll.
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                Bundle bundle = getIntent().getExtras();
                type = bundle.getInt(EXTRA_TYPE);
                mHasSelectedList.addAll((Collection<ContactResult>) bundle.getSerializable(EXTRA_HAS_SELECT));
                // Every contact passed in is counted as selected here, whatever its flag.
                mSelectNum = mHasSelectedList.size();
                mStartTime = getIntent().getLongExtra(EXTRA_MEETING_START_TIME, 0);
                mEndTime = getIntent().getLongExtra(EXTRA_MEETING_END_TIME, 0);

            }
        }
    }

    private void initAdapter() {
        // The adapter wraps the static list itself, so changes made by the static methods appear
        // after each notify call.
        contactAdapter = new ContactAdapter(mHasSelectedList);
        mRvRecentContact.setLayoutManager(new LinearLayoutManager(this));
        mRvRecentContact.setAdapter(contactAdapter);
        contactAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (ClickUtils.isFastClick(view)) return;

                // Taps on disabled entries are ignored. For enabled ones, the row's iv_select
                // state decides the direction, the model flag is set to match, and the count moves
                // by one.
                if (mHasSelectedList.get(position).isEnable()){
                    ImageView ivSelect = view.findViewById(R.id.iv_select);
                    if (ivSelect.isSelected()) {
                        ivSelect.setSelected(false);
                        mHasSelectedList.get(position).setHasSelect(false);
                        contactAdapter.notifyItemChanged(position);
                        mHasSelectedList.get(position).setHasSelect(false);
                        contactAdapter.notifyItemChanged(position);
                        mSelectNum--;
                    } else {
                        ivSelect.setSelected(true);
                        mHasSelectedList.get(position).setHasSelect(true);
                        contactAdapter.notifyItemChanged(position);
                        mHasSelectedList.get(position).setHasSelect(true);
                        contactAdapter.notifyItemChanged(position);
                        mSelectNum++;
                    }
                    updateSelectAllState();
                    updateSelectedCount();
                }
            }
        });
    }

    /**
     * Turning select-all off clears the flag on enabled entries only, so the count becomes the
     * number of disabled entries. With 5 entries of which 2 are disabled, off gives 2 and on gives
     * 5.
     */
    private void toggleSelectAll() {
        int num = 0;
        if (mIvSelectAll.isSelected()) {
            mIvSelectAll.setSelected(false);
            for (int i = 0; i < mHasSelectedList.size(); i++) {
                if (mHasSelectedList.get(i).isEnable()){
                    mHasSelectedList.get(i).setHasSelect(false);
                }else {
                    num ++;
                }
            }
            mSelectNum = num;
            contactAdapter.notifyDataSetChanged();
        } else {
            mIvSelectAll.setSelected(true);
            for (int i = 0; i < mHasSelectedList.size(); i++) {
                mHasSelectedList.get(i).setHasSelect(true);
            }
            mSelectNum = mHasSelectedList.size();
            contactAdapter.notifyDataSetChanged();
        }
        updateSelectedCount();
    }

    private void updateSelectedCount() {
        // Builds the labels by joining string resources around the count, as prefix + count +
        // suffix for the bottom label and count + suffix for the top one.
        mTvBottomHasSelect.setText(getString(R.string.has_select_text)+mSelectNum+getString(R.string.people_text));
        mTvHasSelect.setText(mSelectNum+getString(R.string.people_text));
    }

    /**
     * Copies only the conflict tip onto the entry with the same userId and refreshes that row.
     * Unknown ids are ignored.
     */
    public static void updateSelf(ContactResult contactResult) {
        int position = getIdList().indexOf(contactResult.getUserId());
        if (position != -1) {
            mHasSelectedList.get(position).setConflictTip(contactResult.getConflictTip());
            contactAdapter.notifyItemChanged(position);
        }
    }
}
