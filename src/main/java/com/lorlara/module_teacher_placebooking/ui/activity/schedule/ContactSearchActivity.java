/*
 * Lets the user search contacts by keyword and toggle them as meeting attendees, sharing the
 * selection with ContactAttendeeActivity through that class's static fields and methods. A search
 * starts from the keyboard search action or the search button. It clears the list, resets paging
 * to page 1 with 10 per page, and calls loadContacts, which posts the keyword plus
 * ContactAttendeeActivity's selected start and end times to the contact list endpoint. Each
 * returned page gets a conflict tip per contact, is appended to the adapter, then is matched
 * against ContactAttendeeActivity.mHasSelectedList so earlier choices show as selected or
 * disabled. Reaching the list end loads the next page after 500 ms, and item taps add or remove
 * contacts in the shared selection.
 */
package com.lorlara.module_teacher_placebooking.ui.activity.schedule;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_teacher_placebooking.R;
import com.lorlara.module_teacher_placebooking.R2;
import com.lorlara.module_teacher_placebooking.api.request.ContactSearchRequest;
import com.lorlara.module_teacher_placebooking.api.result.ContactRecentResult;
import com.lorlara.module_teacher_placebooking.api.result.ContactResult;
import com.lorlara.module_teacher_placebooking.timeslot.TimeSlotUtils;
import com.lorlara.module_teacher_placebooking.ui.adapter.schedule.ContactAdapter;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

public class ContactSearchActivity extends BaseActivity {

    /**
     * Opens the screen with no extras: search state lives in this activity and selection state in
     * ContactAttendeeActivity's static members.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ContactSearchActivity.class);
        context.startActivity(starter);
    }

    @BindView(R2.id.btn_close)
    ImageView mBtnClose;
    @BindView(R2.id.et_search)
    EditText mEtSearch;
    @BindView(R2.id.iv_search)
    TextView mIvSearch;
    @BindView(R2.id.rv_contact_search)
    RecyclerView mRvContactSearch;
    @BindView(R2.id.tv_has_select)
    TextView mTvBottomHasSelect;
    @BindView(R2.id.tv_sure)
    TextView mTvSure;
    @BindView(R2.id.ln_attendee)
    LinearLayout mLnAttendee;

    /**
     * Created in setupRecyclerView, which must run before any search or load, since loadContacts
     * and every listener here dereference it.
     */
    private ContactAdapter adapter;
    private List<ContactResult> contacts = new ArrayList<>();
    /**
     * Inflated at most once, the first time a load leaves the list empty; the null check stops
     * later empty searches from inflating it again.
     */
    private View emptyView;
    /**
     * Next page to request: reset to 1 on each new search and incremented after each successful
     * load, so load-more asks for page 2, 3 and so on.
     */
    private int currentPage = 1;
    /**
     * Page size sent with each request and compared with the returned count to decide whether more
     * pages may follow.
     */
    private int perPage = 10;
    /**
     * Runs the delayed keyboard show; its pending callbacks are removed in onDestroy.
     */
    private Handler handler=new Handler();
    /**
     * Last submitted search text; load-more reuses it so later pages match the first search even
     * if the field was edited since.
     */
    private String keyword;

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_placebooking_activity_contact_search;
    }

    @Override
    protected void initView2() {
        checkIntent();
        setupRecyclerView();
        // Shows the keyboard 100 ms after setup instead of at once; onDestroy clears the pending
        // call so it cannot run after the activity is destroyed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showSoftInput(mEtSearch);
            }
        },100);

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; returning false for any other action
                // leaves it to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // Empty text sends no request and does not consume the action.
                    if (TextUtils.isEmpty(mEtSearch.getText())) {
                        return false;
                    }

                    KeyboardUtils.hideSoftInput(mEtSearch);
                    keyword = mEtSearch.getText().toString();
                    // Clearing the list and resetting paging before loading makes the first page
                    // for the new keyword replace the old results rather than append to them.
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    currentPage = 1;
                    perPage = 10;
                    loadContacts(keyword);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes the count on every return, since ContactAttendeeActivity, opened from
        // ln_attendee, can change the shared selection while this screen is hidden.
        updateSelectedCount();
    }

    /**
     * Requests page currentPage of size perPage for keyword, limited to ContactAttendeeActivity's
     * start and end times, with the request object serialized to JSON under the "data" parameter;
     * the call is registered through addDisposable.
     */
    private void loadContacts(final String keyword) {
        ContactSearchRequest request = new ContactSearchRequest();
        request.setCurrentPage(currentPage);
        request.setPerPage(perPage);
        request.setKey(keyword);
        request.setStartTime(ContactAttendeeActivity.mStartTime);
        request.setEndTime(ContactAttendeeActivity.mEndTime);

        PostRequest httpRequest = EasyHttp.post("app/teacher/v1/contact/list");
        httpRequest.baseUrl(AppConfig.vschoolBaseUrl);
        httpRequest.params("data", GsonUtils.toJson(request));
        addDisposable(httpRequest.execute(new com.zhouyou.http.callback.ProgressDialogCallBack<ContactRecentResult>(new RequestHelper().createSubscriber(this)) {
            @Override
            public void onSuccess(ContactRecentResult response) {
                // A null response changes nothing, including the load-more state.
                if (response != null) {
                    // Build a tip listing the parts of each contact's schedule that overlap the selected range
                    for (int i = 0; i < response.getList().size(); i++) {
                        String conflictTip = "";
                        for (int j = 0; j < response.getList().get(i).getScheduleTime().size(); j++) {
                            ContactResult.TimeBean contactTimeBean = response.getList().get(i).getScheduleTime().get(j);

                            String tip = TimeSlotUtils.formatOverlapRange(ContactAttendeeActivity.mStartTime, ContactAttendeeActivity.mEndTime, contactTimeBean.getStartTime(), contactTimeBean.getEndTime());
                            // Puts a full-width comma only between tips: the first tip is appended
                            // to an empty string, later ones after the separator, so tips A and B
                            // give "A，B".
                            conflictTip = TextUtils.isEmpty(conflictTip) ? conflictTip : conflictTip + "，";
                            conflictTip = conflictTip + tip;
                        }

                        // When no tip text was built the tip is set empty; otherwise the joined
                        // tips get the schedule_over_text string appended.
                        if (!TextUtils.isEmpty(conflictTip)) {
                            response.getList().get(i).setConflictTip(conflictTip + getString(R.string.schedule_over_text));
                        } else {
                            response.getList().get(i).setConflictTip("");
                        }
                    }
                    // The page counter advances only after a non-null response, so a failed page
                    // is requested again on the next load.
                    currentPage++;
                    adapter.addData(response.getList());

                    // Walks the whole list, not only the new page, matching by userId against the
                    // shared selection: an enabled match copies its selected flag, a disabled
                    // match disables this row and passes it to ContactAttendeeActivity.updateSelf.
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        for (int j = 0; j < ContactAttendeeActivity.mHasSelectedList.size(); j++) {
                            if (adapter.getData().get(i).getUserId().equals(ContactAttendeeActivity.mHasSelectedList.get(j).getUserId())) {
                                if (ContactAttendeeActivity.mHasSelectedList.get(j).isEnable()) {
                                    boolean isHasSelect = ContactAttendeeActivity.mHasSelectedList.get(j).isHasSelect();
                                    adapter.getData().get(i).setHasSelect(isHasSelect);
                                } else {
                                    adapter.getData().get(i).setEnable(false);
                                    ContactAttendeeActivity.updateSelf(adapter.getData().get(i));
                                }
                            }
                        }
                    }
                    if ((adapter.getData()==null||adapter.getData().size()==0)&&emptyView==null){
                        emptyView=LayoutInflater.from(ContactSearchActivity.this).inflate(R.layout.teacher_placebooking_empty_contact,null);
                        adapter.setEmptyView(emptyView);
                    }
                    // A full page (10 of 10) marks loading complete so another page can be
                    // requested; a shorter page, say 4, ends loading. A page longer than perPage
                    // matches neither branch and leaves the load-more state unchanged.
                    if (response.getList().size() == perPage) {
                        adapter.getLoadMoreModule().loadMoreComplete();
                    } else if (response.getList().size() < perPage) {
                        adapter.getLoadMoreModule().loadMoreEnd();
                    }
                }
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                super.onError(e);
                // Puts the load-more footer into its failed state; currentPage stays put, so a
                // retry asks for the same page.
                adapter.getLoadMoreModule().loadMoreFail();
            }
        }));
    }


    private void checkIntent() {
        if (getIntent() == null) {
            return;
        }
    }

    /**
     * Builds the adapter over contacts and wires item taps and load-more.
     */
    private void setupRecyclerView() {
        adapter = new ContactAdapter(contacts);
        mRvContactSearch.setLayoutManager(new LinearLayoutManager(this));
        mRvContactSearch.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Fast repeat taps are dropped before any selection change.
                if (ClickUtils.isFastClick(view)) return;
                // Disabled rows, set during the reconciliation in loadContacts, ignore taps.
                if (ContactSearchActivity.this.adapter.getData().get(position).isEnable()) {
                    ImageView iv_select = view.findViewById(R.id.iv_select);
                    // The tapped row's iv_select state decides the toggle: selected becomes
                    // unselected and is removed from ContactAttendeeActivity's selection,
                    // otherwise it is selected and added; the model flag plus notifyItemChanged
                    // keep the row right when it is rebound.
                    if (iv_select.isSelected()) {
                        iv_select.setSelected(false);
                        ContactSearchActivity.this.adapter.getData().get(position).setHasSelect(false);
                        ContactSearchActivity.this.adapter.notifyItemChanged(position);
                        ContactAttendeeActivity.removeContact(ContactSearchActivity.this.adapter.getData().get(position));
                    } else {
                        iv_select.setSelected(true);
                        ContactSearchActivity.this.adapter.getData().get(position).setHasSelect(true);
                        ContactSearchActivity.this.adapter.notifyItemChanged(position);
                        ContactAttendeeActivity.addContact(ContactSearchActivity.this.adapter.getData().get(position));
                    }
                    updateSelectedCount();
                }
            }
        });

        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Waits 500 ms, then loads the next page with the stored keyword, not whatever the
                // field now holds.
                mRvContactSearch.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadContacts(keyword);
                    }
                },500);
            }
        });
    }

    private void updateSelectedCount() {
        // Joins has_select_text, the count from ContactAttendeeActivity.getSelectNum() and
        // people_text, so a count of 3 shows as prefix, 3, suffix.
        mTvBottomHasSelect.setText(getString(R.string.has_select_text) + ContactAttendeeActivity.getSelectNum() + getString(R.string.people_text));
    }

    @OnClick({R2.id.btn_close, R2.id.iv_search, R2.id.tv_sure, R2.id.ln_attendee})
    public void onViewClicked(View view) {
        // The fast-click guard runs before the id dispatch, so it covers all four buttons.
        if (ClickUtils.isFastClick(view)) return;
        int id = view.getId();
        if (id == R.id.btn_close) {
            finish();
        } else if (id == R.id.iv_search) {
            // Same path as the keyboard search action: empty text does nothing, otherwise the list
            // and paging are reset before loading.
            if (TextUtils.isEmpty(mEtSearch.getText())) {
                return;
            }
            KeyboardUtils.hideSoftInput(mEtSearch);
            keyword = mEtSearch.getText().toString();
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            currentPage = 1;
            perPage = 10;
            loadContacts(keyword);
        } else if (id == R.id.tv_sure) {
            // Hands selection completion to ContactAttendeeActivity, passing this activity.
            ContactAttendeeActivity.finishSelectContact(this);
        } else if (id == R.id.ln_attendee) {
            ContactAttendeeActivity.start(this);
        }
    }
}
