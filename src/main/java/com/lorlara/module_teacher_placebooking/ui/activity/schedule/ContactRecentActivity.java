/*
 * Shows the recent contacts returned for the booking's time range and lets the user tick them one
 * by one or all at once, mirroring each change into static selection state held by
 * ContactAttendeeActivity. initView2 sets up the adapter and then starts the request. On success,
 * each contact gets a conflict tip built from its schedule times, and earlier selections and
 * disabled flags are copied from ContactAttendeeActivity.mHasSelectedList. A header with a
 * select-all row and a count is then added once. The header views stay null until a non-empty
 * result arrives, which is why the update methods check them for null.
 */
package com.lorlara.module_teacher_placebooking.ui.activity.schedule;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_teacher_placebooking.R;
import com.lorlara.module_teacher_placebooking.R2;
import com.lorlara.module_teacher_placebooking.api.request.ContactRecentRequest;
import com.lorlara.module_teacher_placebooking.api.result.ContactResult;
import com.lorlara.module_teacher_placebooking.timeslot.TimeSlotUtils;
import com.lorlara.module_teacher_placebooking.ui.adapter.schedule.ContactAdapter;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

public class ContactRecentActivity extends BaseActivity {
  @BindView(R2.id.btn_close)
  ImageView mBtnClose;

  @BindView(R2.id.rv_recent_contact)
  RecyclerView mRvRecentContact;

  @BindView(R2.id.tv_has_select)
  TextView mTvBottomHasSelect;

  @BindView(R2.id.tv_sure)
  TextView mTvSure;

  @BindView(R2.id.ln_attendee)
  LinearLayout mLnAttendee;

  private ContactAdapter contactAdapter;
  /**
   * Handed to the adapter in initRecyclerView and appended to by loadRecentContacts.
   */
  private List<ContactResult> contactList = new ArrayList<>();
  /**
   * Set only from the header view once results are non-empty, and null before that.
   */
  private ImageView ivSelectAll;
  private RelativeLayout rlSelectAll;
  private TextView tvTotalNum;
  /**
   * updateSelectedCount recounts this from zero on every call.
   */
  private int selectedCount = 0;
  private View headerView;
  private View emptyView;

  public static void start(Context context) {
    Intent intent = new Intent(context, ContactRecentActivity.class);
    context.startActivity(intent);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.teacher_placebooking_activity_contact_recent;
  }

  @Override
  protected void initView2() {
    // The adapter must exist before the request returns, because the success callback attaches the
    // header and empty views to it.
    initRecyclerView();
    loadRecentContacts();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @OnClick({R2.id.btn_close, R2.id.tv_sure, R2.id.ln_attendee})
  public void onViewClicked(View view) {
    // Skips the click when ClickUtils reports it as too fast. This check runs on top of the
    // debouncing listener that the binding installs.
    if (!ClickUtils.isFastClick(view)) {

      int id = view.getId();
      if (id == R.id.btn_close) {
        finish();
      } else if (id == R.id.tv_sure) {
        // Confirming goes through ContactAttendeeActivity.finishSelectContact instead of calling
        // finish here.
        ContactAttendeeActivity.finishSelectContact(this);
      } else if (id == R.id.ln_attendee) {
        ContactAttendeeActivity.start(this);
      }
    }
  }

  private void initRecyclerView() {
    contactAdapter = new ContactAdapter(contactList);
    mRvRecentContact.setLayoutManager(new LinearLayoutManager(this));
    mRvRecentContact.setAdapter(contactAdapter);
    contactAdapter.setOnItemClickListener(
      new OnItemClickListener() {
        @Override
        public void onItemClick(
          @NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
          if (ClickUtils.isFastClick(view)) {
            return;
          }

          // Only enabled contacts toggle, and taps on disabled ones are ignored. The toggle
          // direction is read from the row's iv_select state, not from the model.
          if (contactAdapter.getData().get(position).isEnable()) {
            ImageView ivSelect = (ImageView) view.findViewById(R.id.iv_select);
            if (ivSelect.isSelected()) {
              ivSelect.setSelected(false);
              contactAdapter.getData().get(position).setHasSelect(false);
              // position + 1 accounts for the header view
              contactAdapter.notifyItemChanged(position + 1);
              ContactAttendeeActivity.removeContact(contactAdapter.getData().get(position));
              if (ivSelectAll != null) {
                // Deselecting any one contact means not all are selected, so select-all is cleared
                // directly. Selecting one needs the full scan in updateSelectAllState.
                ivSelectAll.setSelected(false);
              }
            } else {
              ivSelect.setSelected(true);
              contactAdapter.getData().get(position).setHasSelect(true);
              contactAdapter.notifyItemChanged(position + 1);
              ContactAttendeeActivity.addContact(contactAdapter.getData().get(position));
              updateSelectAllState();
            }
            updateSelectedCount();
          }
        }
      });
  }

  private void updateSelectAllState() {
    // Starts true and is cleared by any unselected item, so an empty list reports all selected.
    // That case never shows, because ivSelectAll is only set once the list has entries.
    boolean isAllSelected = true;
    for (int i = 0; i < contactAdapter.getData().size(); i++) {
      if (!contactAdapter.getData().get(i).isHasSelect()) {
        isAllSelected = false;
      }
    }
    if (ivSelectAll != null) {
      ivSelectAll.setSelected(isAllSelected);
    }
  }

  /**
   * Sets every row, disabled ones included, to the opposite of the header icon's current state. It
   * then passes the whole adapter data to ContactAttendeeActivity.addContactList or
   * removeContactList.
   */
  View.OnClickListener selectAllClickListener =
    new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (ivSelectAll.isSelected()) {
          ivSelectAll.setSelected(false);
          for (int i = 0; i < contactAdapter.getData().size(); i++) {
            contactAdapter.getData().get(i).setHasSelect(false);
          }
          contactAdapter.notifyDataSetChanged();
          ContactAttendeeActivity.removeContactList(contactAdapter.getData());
        } else {
          ivSelectAll.setSelected(true);
          for (int i = 0; i < contactAdapter.getData().size(); i++) {
            contactAdapter.getData().get(i).setHasSelect(true);
          }
          contactAdapter.notifyDataSetChanged();
          ContactAttendeeActivity.addContactList(contactAdapter.getData());
        }
        updateSelectedCount();
      }
    };

  private void loadRecentContacts() {
    // Start and end times are read from ContactAttendeeActivity's static fields at the time of the
    // call.
    ContactRecentRequest request = new ContactRecentRequest();
    request.setStartTime(ContactAttendeeActivity.mStartTime);
    request.setEndTime(ContactAttendeeActivity.mEndTime);
    PostRequest postRequest = EasyHttp.post("app/teacher/v1/contact/recent_contacts");
    postRequest.baseUrl(AppConfig.vschoolBaseUrl);
    // The whole request object is sent as one JSON string in the data form parameter.
    postRequest.params("data", GsonUtils.toJson(request));
    // The call is registered through addDisposable, and the callback's subscriber comes from
    // RequestHelper for this activity.
    addDisposable(postRequest.execute(
        new com.zhouyou.http.callback.ProgressDialogCallBack<List<ContactResult>>(new RequestHelper().createSubscriber(ContactRecentActivity.this)) {
          @Override
          public void onSuccess(List<ContactResult> scheduleTimeResult) {
            // A null list leaves the screen unchanged: no header, no empty view and no count
            // update.
            if (scheduleTimeResult != null) {
              try {
                // 先判断时间是否有冲突
                for (int i = 0; i < scheduleTimeResult.size(); i++) {
                  List<ContactResult.TimeBean> timeBeanList = scheduleTimeResult.get(i).getScheduleTime();
                  String reason = "";
                  if (timeBeanList != null) {
                    for (int j = 0; j < scheduleTimeResult.get(i).getScheduleTime().size(); j++) {
                      ContactResult.TimeBean timeBean = scheduleTimeResult.get(i).getScheduleTime().get(j);
                      // Each schedule entry adds one overlap text, and the texts are joined with a
                      // full-width comma. For example, two entries give overlapA + "，" + overlapB.
                      // schedule_over_text is appended only when the joined text is non-empty.
                      String overlap = TimeSlotUtils.formatOverlapRange(
                          ContactAttendeeActivity.mStartTime,
                          ContactAttendeeActivity.mEndTime,
                          timeBean.getStartTime(),
                          timeBean.getEndTime());
                      String prefix = TextUtils.isEmpty(reason) ? "" : reason + "，";
                      reason = prefix + overlap;
                    }
                  }
                  if (!TextUtils.isEmpty(reason)) {
                    scheduleTimeResult.get(i).setConflictTip(reason + getString(R.string.schedule_over_text));
                  } else {
                    scheduleTimeResult.get(i).setConflictTip("");
                  }
                }

                // Results are appended rather than swapped in, so running this load again would
                // add the contacts a second time.
                contactList.addAll(scheduleTimeResult);

                for (int i = 0; i < contactList.size(); i++) {
                  // Matches by userId against the shared selection list. An enabled match that is
                  // selected marks the contact selected, and any disabled match disables the
                  // contact.
                  for (int j = 0; j < ContactAttendeeActivity.mHasSelectedList.size(); j++) {
                    if (contactList.get(i).getUserId().equals(ContactAttendeeActivity.mHasSelectedList.get(j).getUserId())) {
                      if (ContactAttendeeActivity.mHasSelectedList.get(j).isEnable()) {
                        if (ContactAttendeeActivity.mHasSelectedList.get(j).isHasSelect()) {
                          contactList.get(i).setHasSelect(true);
                        }
                      } else {
                        contactList.get(i).setEnable(false);
                      }
                    }
                  }
                }
                // With no contacts, the empty layout is attached once and the bottom text is set
                // here, because updateSelectedCount is not reached on this path.
                if (contactList == null || contactList.size() == 0) {
                  if (emptyView == null) {
                    emptyView = LayoutInflater.from(ContactRecentActivity.this).inflate(R.layout.teacher_placebooking_empty_contact, null);
                    contactAdapter.setEmptyView(emptyView);
                    mTvBottomHasSelect.setText(getString(R.string.has_select_text) + ContactAttendeeActivity.getSelectNum() + getString(R.string.people_text));
                  }
                }

                if (contactList != null && contactList.size() != 0) {
                  // The headerView guard keeps a second successful load from adding another
                  // header.
                  if (headerView == null) {
                    headerView = LayoutInflater.from(ContactRecentActivity.this).inflate(R.layout.teacher_placebooking_header_contact_recent, null);
                    ivSelectAll = headerView.findViewById(R.id.iv_select_all);
                    rlSelectAll = headerView.findViewById(R.id.rl_select_all);
                    tvTotalNum = headerView.findViewById(R.id.tv_total_num);
                    // Runs only after tvTotalNum is found, so the header count already includes
                    // the merged selections.
                    updateSelectedCount();
                    rlSelectAll.setOnClickListener(selectAllClickListener);
                    contactAdapter.setHeaderView(headerView);
                  }
                }

                updateSelectAllState();
                contactAdapter.notifyDataSetChanged();
              } catch (Exception e) {
                e.printStackTrace();

              }
            }
          }

          @Override
          public void onError(com.zhouyou.http.exception.ApiException e) {
            // Errors are left to the base callback, and the list stays as it was.
            super.onError(e);

          }
        }));
  }

  private void updateSelectedCount() {
    // The header line is updated only once tvTotalNum exists. The bottom line is always refreshed,
    // and it uses ContactAttendeeActivity.getSelectNum instead of the local count.
    if (tvTotalNum != null) {
      // Example: three contacts, with one disabled, one selected and one not, give selectedCount
      // 2. The header then reads 2 + total_people + 3 + people_text, where the 3 is the adapter
      // data size.
      selectedCount = 0;
      for (int i = 0; i < contactList.size(); i++) {
        // disabled contacts count as already selected
        if (contactList.get(i).isEnable()) {
          if (contactList.get(i).isHasSelect()) {
            selectedCount += 1;
          }
        } else {
          selectedCount += 1;
        }
      }
      tvTotalNum.setText(selectedCount + getString(R.string.total_people) + contactAdapter.getData().size() + getString(R.string.people_text));
    }
    // bottom
    mTvBottomHasSelect.setText(getString(R.string.has_select_text) + ContactAttendeeActivity.getSelectNum() + getString(R.string.people_text));
  }
}
