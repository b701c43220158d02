/*
 * Shows one department's sub-departments and people, and lets the user pick people as meeting
 * attendees. Every pick or unpick is mirrored at once into ContactAttendeeActivity's shared
 * selection. The department request sends the meeting's start and end times from that shared
 * state. Each person's returned schedule entries are turned into a conflict tip by TimeSlotUtils.
 * After loading, each person's selected and enabled flags are overwritten from the shared
 * selection, so a person already chosen elsewhere shows the same way here. Sub-departments open
 * further instances of this same screen, one per level.
 */
package com.lorlara.module_teacher_placebooking.ui.activity.schedule;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_teacher_placebooking.R;
import com.lorlara.module_teacher_placebooking.api.result.ContactGroupResult;
import com.lorlara.module_teacher_placebooking.api.result.ContactListResult;
import com.lorlara.module_teacher_placebooking.api.result.ContactResult;
import com.lorlara.module_teacher_placebooking.timeslot.TimeSlotUtils;
import com.lorlara.module_teacher_placebooking.ui.adapter.schedule.ContactAdapter;
import com.lorlara.module_teacher_placebooking.ui.adapter.schedule.ContactGroupAdapter;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One department of the address book: its sub-departments and its people, who are picked as attendees one by
 * one or all at once; a person's other engagements in the meeting's time show as a tip.
 */
public class ContactListActivity extends BaseActivity {
    /**
     * Intent keys for the department id sent to the server and the name shown as the title.
     */
    private static final String EXTRA_GROUP_ID = "EXTRA_GROUP_ID";
    private static final String EXTRA_GROUP_NAME = "EXTRA_GROUP_NAME";

    ImageView mBtnClose;
    ImageView mIvSearch;
    RecyclerView mRvContact;
    TextView mTvBottomHasSelect;
    TextView mTvSure;
    TextView mTvTitle;
    LinearLayout mLnAttendee;
    ImageView mIvSelectAll;
    RelativeLayout mRlSelectAll;
    RecyclerView mRvGroup;
    View mDividerTop;
    View mDividerBottom;

    /**
     * These two lists feed the sub-department adapter and the people adapter. Both are refilled in
     * place on each load.
     */
    private final List<ContactGroupResult> groups = new ArrayList<>();
    private final List<ContactResult> contacts = new ArrayList<>();
    private ContactGroupAdapter groupAdapter;
    private ContactAdapter contactAdapter;

    /**
     * Requires the department id and name. Both are read back from the intent when the view is set
     * up and when loading.
     */
    public static void start(Context context, String groupId, String groupName) {
        Intent intent = new Intent(context, ContactListActivity.class);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_GROUP_NAME, groupName);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_placebooking_activity_contact_list;
    }

    @Override
    protected void initView2() {
        mTvTitle.setText(getIntent().getStringExtra(EXTRA_GROUP_NAME));
        groupAdapter = new ContactGroupAdapter(groups);
        mRvGroup.setLayoutManager(new LinearLayoutManager(this));
        mRvGroup.setAdapter(groupAdapter);
        // Tapping a sub-department starts another instance of this activity, so drilling down
        // stacks one screen per level and Back climbs up again.
        groupAdapter.setOnItemClickListener((adapter, view, position) ->
                start(this, groups.get(position).getId(), groups.get(position).getName()));
        contactAdapter = new ContactAdapter(contacts);
        mRvContact.setLayoutManager(new LinearLayoutManager(this));
        mRvContact.setAdapter(contactAdapter);
        // Each tap on a person toggles them, unless the tap is a fast repeat.
        contactAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (ClickUtils.isFastClick(view)) {
                return;
            }
            ContactResult contact = contacts.get(position);
            // Disabled people ignore taps, so their state can only come from the shared selection.
            if (contact.isEnable()) {
                // The flag is flipped first, and the new value then decides whether the person is
                // added to or removed from the shared selection. This keeps the two in step.
                contact.setHasSelect(!contact.isHasSelect());
                if (contact.isHasSelect()) {
                    ContactAttendeeActivity.addContact(contact);
                } else {
                    ContactAttendeeActivity.removeContact(contact);
                }
                // Only the tapped row is redrawn. The select-all icon and counter are refreshed
                // afterwards.
                contactAdapter.notifyItemChanged(position);
                updateSelectedCount();
            }
        });
        // Loading runs once here. Onward screens update only the shared selection, so returning
        // calls only updateSelectedCount.
        loadDepartment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Picks made on child screens change the shared selection, so the counter and select-all
        // icon are recomputed on return.
        updateSelectedCount();
    }

    private void loadDepartment() {
        Map<String, Object> request = new HashMap<>();
        // The meeting's time window comes from ContactAttendeeActivity's static fields and must be
        // set before this screen opens. The server uses it when returning each user's schedule
        // entries.
        request.put("id", getIntent().getStringExtra(EXTRA_GROUP_ID));
        request.put("startTime", ContactAttendeeActivity.mStartTime);
        request.put("endTime", ContactAttendeeActivity.mEndTime);
        addDisposable(EasyHttp.post("app/teacher/v1/contact/department")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(request))
                .execute(new SimpleCallBack<ContactListResult>() {
                    @Override
                    public void onSuccess(ContactListResult result) {
                        // Both lists are cleared before refilling, so a null field in the response
                        // yields an empty section instead of stale rows.
                        groups.clear();
                        contacts.clear();
                        if (result.getDepartments() != null) {
                            groups.addAll(result.getDepartments());
                        }
                        if (result.getUsers() != null) {
                            contacts.addAll(result.getUsers());
                        }
                        // Builds each person's conflict tip from their schedule entries, keeping
                        // only the part that overlaps the meeting. For example, two entries give
                        // the ranges r1 and r2, joined as "r1，r2", and the schedule_over_text
                        // suffix is then appended.
                        for (ContactResult contact : contacts) {
                            String tip = "";
                            if (contact.getScheduleTime() != null) {
                                for (ContactResult.TimeBean time : contact.getScheduleTime()) {
                                    String range = TimeSlotUtils.formatOverlapRange(ContactAttendeeActivity.mStartTime, ContactAttendeeActivity.mEndTime,
                                            time.getStartTime(), time.getEndTime());
                                    tip = TextUtils.isEmpty(tip) ? range : tip + "，" + range;
                                }
                            }
                            // A person with no entries gets an empty tip, and the suffix is added
                            // only when at least one range exists.
                            contact.setConflictTip(TextUtils.isEmpty(tip) ? "" : tip + getString(R.string.schedule_over_text));
                            // the attendee screen's choice wins
                            for (ContactResult chosen : ContactAttendeeActivity.mHasSelectedList) {
                                if (chosen.getUserId().equals(contact.getUserId())) {
                                    contact.setHasSelect(chosen.isHasSelect());
                                    contact.setEnable(chosen.isEnable());
                                }
                            }
                        }
                        // The dividers and the select-all row hide when their section is empty, so
                        // an empty department shows no stray separators.
                        mDividerTop.setVisibility(groups.isEmpty() ? View.GONE : View.VISIBLE);
                        mDividerBottom.setVisibility(contacts.isEmpty() ? View.GONE : View.VISIBLE);
                        mRlSelectAll.setVisibility(contacts.isEmpty() ? View.GONE : View.VISIBLE);
                        groupAdapter.notifyDataSetChanged();
                        contactAdapter.notifyDataSetChanged();
                        // Run after the lists are replaced, because the select-all state depends
                        // on the new contacts.
                        updateSelectedCount();
                    }

                    @Override
                    public void onError(ApiException e) {
                    }
                }));
    }

    /**
     * The select-all icon is lit only when the list is non-empty and every person is either
     * selected or disabled. For example, with three people where one is disabled and unselected
     * and two are selected, the icon is lit. An empty list leaves it off.
     */
    private void updateSelectedCount() {
        boolean all = !contacts.isEmpty();
        for (ContactResult contact : contacts) {
            all &= contact.isHasSelect() || !contact.isEnable();
        }
        mIvSelectAll.setSelected(all);
        // The count is the whole shared selection across all departments, not just this list.
        mTvBottomHasSelect.setText(getString(R.string.has_select_text) + ContactAttendeeActivity.getSelectNum() + getString(R.string.people_text));
    }

    /**
     * Handles the header and footer controls and the select-all row, ignoring fast repeats.
     */
    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_close) {
            finish();
        } else if (id == R.id.iv_search) {
            ContactSearchActivity.start(this);
        } else if (id == R.id.tv_sure) {
            ContactAttendeeActivity.finishSelectContact(this);
        } else if (id == R.id.ln_attendee) {
            ContactAttendeeActivity.start(this);
        } else if (id == R.id.rl_select_all) {
            // Inverts the icon state. If everyone selectable is already picked, the tap clears
            // them, and otherwise it picks them all.
            boolean select = !mIvSelectAll.isSelected();
            List<ContactResult> changed = new ArrayList<>();
            for (ContactResult contact : contacts) {
                // Disabled people keep their state and are left out of the batch passed to the
                // shared selection.
                if (contact.isEnable()) {
                    contact.setHasSelect(select);
                    changed.add(contact);
                }
            }
            // Only the changed people are sent, as one batch, so those not touched stay as they
            // were.
            if (select) {
                ContactAttendeeActivity.addContactList(changed);
            } else {
                ContactAttendeeActivity.removeContactList(changed);
            }
            contactAdapter.notifyDataSetChanged();
            updateSelectedCount();
        }
    }
}
