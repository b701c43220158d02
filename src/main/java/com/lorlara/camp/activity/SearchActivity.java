/*
 * Runs the camp search screen: a keyword box, a cloud of hot-word tags and a list of past
 * searches. Hot words come from the server through Api and are cached in SPFUtil under
 * "searchHotWord", and the cached copy is shown while the request is in flight. Past searches are
 * a JSON list under "searchRecordJson" that onResume reloads, saveRecord reorders and rewrites,
 * and confirmClearRecords empties. The keyboard search key, the search button, a hot-word tag and
 * a record row all end in searchCamps, which fetches up to 1000 camps and opens
 * SearchResultActivity with them.
 */
package com.lorlara.camp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.lorlara.camp.R;
import com.lorlara.camp.adapter.SearchRecordAdapter;
import com.lorlara.camp.api.Api;
import com.lorlara.camp.base.BaseActivity;
import com.lorlara.camp.bean.OutdoorCamp;
import com.lorlara.camp.bean.request.CampSortCondition;
import com.lorlara.camp.service.IDialogCallBack;
import com.lorlara.camp.util.DialogUtil;
import com.lorlara.camp.util.JSONUtil;
import com.lorlara.camp.util.LogUtil;
import com.lorlara.camp.util.SPFUtil;
import com.lorlara.camp.util.ToastUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.tfl_hot_search)
    TagFlowLayout tflHotWords;
    @BindView(R.id.rv_search_record)
    RecyclerView rvSearchRecord;
    @BindView(R.id.tv_search_or_cancel)
    TextView tvSearchOrCancel;
    @BindView(R.id.et_search_keyword)
    EditText etKeyword;
    @BindView(R.id.rl_search_record_title)
    RelativeLayout rlRecordTitle;
    @BindView(R.id.view_search_record_split)
    View viewRecordSplit;

    /**
     * Filled from the cache in initViews and replaced by the server reply in loadHotWords. Tag
     * clicks index into it, so it must match what the adapter was built with.
     */
    private List<String> hotWords;
    /**
     * Kept newest first. It is null until onResume loads it or saveRecord creates it, and the same
     * list object is passed to recordAdapter.
     */
    private List<String> searchRecords;
    private TagAdapter<String> hotWordAdapter;
    private SearchRecordAdapter recordAdapter;

    /**
     * Takes no extras, because the screen gets its data from preferences and the server.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, SearchActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume. A missing key falls back to the empty string, and a null or
        // empty result hides the record section.
        searchRecords = (List<String>) JSONUtil.fromJson(SPFUtil.getString("searchRecordJson", ""),
                new TypeToken<List<String>>(){}.getType());
        if(searchRecords != null && searchRecords.size() > 0){
            showRecordSection();
            recordAdapter.setItemCount(searchRecords.size());
            recordAdapter.setNewData(searchRecords);
        }else{
            hideRecordSection();
        }
    }

    /**
     * Only the title row and the divider are toggled; the RecyclerView's own visibility is never
     * changed here.
     */
    private void hideRecordSection() {
        rlRecordTitle.setVisibility(View.GONE);
        viewRecordSplit.setVisibility(View.GONE);
    }

    private void showRecordSection() {
        rlRecordTitle.setVisibility(View.VISIBLE);
        viewRecordSplit.setVisibility(View.VISIBLE);
    }


    private void initViews() {
        // Binding must come first, because every later step uses the bound fields.
        ButterKnife.bind(this);
        // The request starts before the cached words are shown. When the reply arrives, its onNext
        // replaces hotWords and rebuilds the tags.
        loadHotWords();
        hotWords = (List<String>) JSONUtil.fromJson(SPFUtil.getString("searchHotWord", ""),
                new TypeToken<List<String>>(){}.getType());
        if(hotWords != null && hotWords.size() > 0){
            initHotWordTags();
        }
        // On first creation searchRecords is still null here, because onResume runs after
        // onCreate. The adapter therefore starts empty until onResume calls setNewData.
        initRecordList();

        // Each text change sets the button label from the trimmed text: non-empty shows the search
        // label, otherwise the cancel label. For example, typing "  " keeps the cancel label, and
        // onSearchOrCancelClick later compares against that label.
        RxTextView.textChanges(etKeyword).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        updateSearchButton(charSequence);
                    }

                    public void updateSearchButton(CharSequence charSequence){
                        String text = charSequence.toString().trim();
                        if(text.length() > 0){
                            tvSearchOrCancel.setText("搜索");
                        }else{
                            tvSearchOrCancel.setText("取消");
                        }
                    }
                });
        etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean consumed = false;
                int i = actionId;
                // Only the keyboard's search action is handled. Any other action returns false, so
                // the default editor handling still runs.
                switch(i){
                    case EditorInfo.IME_ACTION_SEARCH:
                        String text = etKeyword.getText().toString().trim();
                        // An empty query is consumed after the toast, while a real search returns
                        // false.
                        if(TextUtils.isEmpty(text)){
                            ToastUtil.showToast("请输入要搜索的内容");
                            consumed = true;
                        }else {
                            //保存搜索记录
                            saveRecord(text);
                            //开始搜索
                            searchCamps(text);
                        }
                        break;
                    default:
                        break;

                }
                return consumed;
            }
        });
    }

    /**
     * Row clicks map a position straight into searchRecords, so the adapter must show the same
     * items in the same order.
     */
    private void initRecordList() {
        recordAdapter = new SearchRecordAdapter(searchRecords);
        rvSearchRecord.setLayoutManager(new LinearLayoutManager(this));
        rvSearchRecord.setAdapter(recordAdapter);
        rvSearchRecord.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a record searches without calling saveRecord, so its position in the
                // list does not change.
                searchCamps(searchRecords.get(position));
            }
        });
    }

    /**
     * Errors are only logged, and any cached tags stay on screen.
     */
    private void loadHotWords(){
        Subscriber subscriber = new Subscriber<List<String>>() {
            @Override
            public void onCompleted() {
                LogUtil.logDebug("获取搜索词语结束");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.logDebug("获取搜索词语失败：" + e.getMessage());
            }

            @Override
            public void onNext(List<String> strings) {
                LogUtil.logDebug("获取搜索词语成功:" + strings);
                hotWords = strings;
                //更新标签
                initHotWordTags();
                // The fresh list is cached as JSON so the next launch can show tags before the
                // request returns.
                SPFUtil.putString("searchHotWord", JSONUtil.toJson(hotWords));
            }
        };
        Api.getInstance().getHotSearchKeywords(subscriber);
    }

    private void initHotWordTags() {
        // Each tag is a TextView inflated from tv_tag_hot_word with no parent and set to the word.
        hotWordAdapter = new TagAdapter<String>(hotWords) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) View.inflate(SearchActivity.this,R.layout.tv_tag_hot_word,null);
                tv.setText(s);
                return tv;
            }
        };
        tflHotWords.setAdapter(hotWordAdapter);
        tflHotWords.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Searches first; saveRecord then moves the word to the front of the records and
                // rewrites the cache.
                searchCamps(hotWords.get(position));
                //保存搜索记录
                saveRecord(hotWords.get(position));
                if(searchRecords != null && searchRecords.size() > 0){
                    showRecordSection();
                }
                recordAdapter.setItemCount(searchRecords.size());
                recordAdapter.setNewData(searchRecords);
                return false;
            }
        });
    }

    @OnClick({R.id.iv_search_record_del, R.id.tv_search_or_cancel})
    public void clickProcess(View view) {
        // Both bound views share this handler, and the view id picks the action.
        switch (view.getId()) {
            case R.id.tv_search_or_cancel:
                onSearchOrCancelClick();
                break;
            case R.id.iv_search_record_del:
                confirmClearRecords();
                break;
        }
    }

    /**
     * Records are cleared only after the user confirms; cancel leaves everything as it was.
     */
    private void confirmClearRecords() {
        DialogUtil.showConfirmDialog(this, "确定删除搜索记录吗？", new IDialogCallBack() {
            @Override
            public void submit() {
                // Stores the empty string, the same value onResume falls back to when nothing is
                // saved.
                SPFUtil.putString("searchRecordJson","");
                if(searchRecords != null){
                    // The list is cleared in place and then passed to the adapter again with a
                    // count of zero.
                    searchRecords.clear();
                }
                hideRecordSection();
                recordAdapter.setItemCount(searchRecords == null? 0 : searchRecords.size());
                recordAdapter.setNewData(searchRecords);
            }

            @Override
            public void cancel() {

            }
        });
    }

    private void onSearchOrCancelClick() {
        String text = etKeyword.getText().toString().trim();
        // The label set by the text watcher decides the action: the cancel label closes the
        // screen, and otherwise the trimmed text is saved and searched.
        if(tvSearchOrCancel.getText().equals("取消")){
            finish();
        }else{
            // Whitespace-only input trims to empty and shows a toast instead of searching.
            if(TextUtils.isEmpty(text)){
                ToastUtil.showToast("请输入要搜索的内容");
            }else {
                //保存搜索记录
                saveRecord(text);
                //开始搜索
                searchCamps(text);
            }
        }
    }

    /**
     * Keeps records unique and newest first: an existing keyword is removed and reinserted at
     * index 0. For example, saving b into [a, b, c] gives [b, a, c], and saving d then gives [d,
     * b, a, c]. Nothing here limits the list's size.
     */
    private void saveRecord(String record){
        //保存搜索记录
        if(searchRecords == null){
            searchRecords = new ArrayList<>();
        }
        //保存搜索记录
        if(!searchRecords.contains(record)) {
            searchRecords.add(0,record);
        }else{
            //置顶
            searchRecords.remove(record);
            searchRecords.add(0,record);
        }
        // After an insert the list has at least one item, so this branch shows the section.
        if(searchRecords != null && searchRecords.size() > 0){
            showRecordSection();
            recordAdapter.setItemCount(searchRecords.size());
            recordAdapter.setNewData(searchRecords);
        }else{
            hideRecordSection();
        }
        // Every change rewrites the whole list to preferences.
        SPFUtil.putString("searchRecordJson", JSONUtil.toJson(searchRecords));
    }

    /**
     * Shows the loading indicator, then asks for camps matching the keyword with sort "-weight",
     * page 1, at most 1000 per page.
     */
    private void searchCamps(String keyword){
        Subscriber<OutdoorCamp> subscriber = new Subscriber<OutdoorCamp>() {
            @Override
            public void onCompleted() {
                closeLoading();
            }

            @Override
            public void onError(Throwable e) {
                // Loading is closed on both completion and error, so the indicator does not stay
                // up.
                closeLoading();
                showErrorToast("服务器忙，请稍后再试");
                LogUtil.logDebug("搜索出错：" + e.getMessage());
            }

            @Override
            public void onNext(OutdoorCamp outdoorCamp) {
                //显示搜索结果
                if(outdoorCamp.getCamps() == null || outdoorCamp.getCamps().size() < 1){
                    // A null or empty camp list counts as no result and shows a toast instead of
                    // opening an empty result screen.
                    showErrorToast("没有搜索任何结果呢，要不换个关键词再试一波?");
                }else{
                    // The camps travel as a Serializable intent extra, so all of up to 1000
                    // results pass through the intent.
                    startActivity(SearchResultActivity.createIntent(SearchActivity.this,
                            outdoorCamp.getCamps()));
                }
            }
        };
        showLoading();
        CampSortCondition condition = new CampSortCondition();
        condition.setSortMethod("-weight");
        condition.setKeywords(keyword);
        condition.setPerPage("1000");
        condition.setCurrentPage("1");
        Api.getInstance().getOutdoorCamps(subscriber,condition);
    }
}
