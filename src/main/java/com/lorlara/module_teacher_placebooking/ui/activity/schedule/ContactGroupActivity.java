/*
 * Shows the top level of the address book, listing the school's departments, with ways in to
 * recent contacts, search and the current attendee selection. A single department request fills
 * the list once, when the view is set up. Tapping a department opens ContactListActivity for it.
 * The count of people chosen so far is read from ContactAttendeeActivity's shared selection each
 * time the screen resumes, so picks made on deeper screens show here on return.
 */
package com.lorlara.module_teacher_placebooking.ui.activity.schedule;

import android.content.Context;
import android.content.Intent;
import android.view.View;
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
import com.lorlara.module_teacher_placebooking.ui.adapter.schedule.ContactGroupAdapter;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通讯录: where attendees are picked from: recent contacts, a search, or the school's departments.
 */
public class ContactGroupActivity extends BaseActivity {

    /**
     * Backs the adapter directly. It is cleared and refilled in place so the adapter keeps the
     * same list instance.
     */
    private final List<ContactGroupResult> groups = new ArrayList<>();
    private ContactGroupAdapter groupAdapter;

    /**
     * Opens the screen with no extras, since the department list needs no starting id.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ContactGroupActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_placebooking_activity_contact_group;
    }

    @Override
    protected void initView2() {
        // All five header and footer controls share one click handler, which tells them apart by
        // view id.
        for (int id : new int[]{R.id.btn_close, R.id.ln_search, R.id.ln_recent, R.id.tv_sure, R.id.ln_attendee}) {
            findViewById(id).setOnClickListener(this::onViewClicked);
        }
        groupAdapter = new ContactGroupAdapter(groups);
        RecyclerView rvGroup = findViewById(R.id.rv_group);
        rvGroup.setLayoutManager(new LinearLayoutManager(this));
        rvGroup.setAdapter(groupAdapter);
        // Reads the department by position from the same list the adapter shows, passing its id
        // and name on as the next screen's group and title.
        groupAdapter.setOnItemClickListener((adapter, view, position) ->
                ContactListActivity.start(this, groups.get(position).getId(), groups.get(position).getName()));
        // Unlike ContactListActivity, this request carries only an id key and sends no startTime
        // or endTime.
        Map<String, Object> request = new HashMap<>();
        request.put("id", "");
        // The call is registered with addDisposable, which ties the request to this activity
        // through BaseActivity.
        addDisposable(EasyHttp.post("app/teacher/v1/contact/department")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(request))
                .execute(new SimpleCallBack<ContactListResult>() {
                    @Override
                    public void onSuccess(ContactListResult result) {
                        // The old list is cleared before refilling, so a null departments field
                        // leaves an empty list rather than stale rows.
                        groups.clear();
                        if (result.getDepartments() != null) {
                            groups.addAll(result.getDepartments());
                        }
                        // A full refresh is needed because the whole list may have changed.
                        groupAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(ApiException e) {
                    }
                }));
    }

    @Override
    protected void onResume() {
        // Recomputed on every resume because the selected count lives in ContactAttendeeActivity
        // and can change on screens opened from here.
        super.onResume();
        ((TextView) findViewById(R.id.tv_has_select)).setText(getString(R.string.has_select_text) + ContactAttendeeActivity.getSelectNum() + getString(R.string.people_text));
    }

    private void onViewClicked(View view) {
        // Repeated fast taps on the same view are dropped, so a double tap cannot open a screen
        // twice.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_close) {
            finish();
        } else if (id == R.id.ln_search) {
            ContactSearchActivity.start(this);
        } else if (id == R.id.ln_recent) {
            ContactRecentActivity.start(this);
        } else if (id == R.id.tv_sure) {
            // Hands confirmation of the selection to ContactAttendeeActivity, which owns the
            // chosen list.
            ContactAttendeeActivity.finishSelectContact(this);
        } else if (id == R.id.ln_attendee) {
            ContactAttendeeActivity.start(this);
        }
    }
}
