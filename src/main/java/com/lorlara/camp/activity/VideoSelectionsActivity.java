/*
 * Lists the videos of one selection. onCreate binds the views, sets up the toolbar, reads
 * selectionsId from the Intent, creates an empty list adapter and then requests the videos through
 * Api with that id. Results arrive in a Subscriber that swaps the list into the adapter, and
 * tapping a row opens VideoDetailActivity for that video's id when the network is available. The
 * call order in onCreate matters: the adapter and selectionsId must exist before loadSelections
 * runs.
 */
package com.lorlara.camp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorlara.camp.R;
import com.lorlara.camp.adapter.VideoSelectionsAdapter;
import com.lorlara.camp.api.Api;
import com.lorlara.camp.base.BaseActivity;
import com.lorlara.camp.bean.response.VideoSelections;
import com.lorlara.camp.util.LogUtil;
import com.lorlara.camp.util.NetUtil;

import java.util.List;

import rx.Subscriber;

public class VideoSelectionsActivity extends BaseActivity {
    @BindView(R.id.main_toolbar)    Toolbar toolbar;
    @BindView(R.id.tv_toolbar_title)    TextView tvTitle;
    @BindView(R.id.rv_video_selection)  RecyclerView rvVideoSelections;
    private VideoSelectionsAdapter adapter;
    private List<VideoSelections.Video> videos;
    private String selectionsId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_selections);
        ButterKnife.bind(this);
        initToolbar();
        loadSelectionsId();
        initRecyclerView();
        loadSelections();
    }

    private void loadSelections() {
        showLoading();
        // The loading indicator is closed in both onCompleted and onError, so it disappears
        // whether the request ends normally or fails.
        Api.getInstance().getVideoSelections(new Subscriber() {
            @Override
            public void onCompleted() {
                closeLoading();
            }

            @Override
            public void onError(Throwable e) {
                closeLoading();
                LogUtil.logDebug("获取精选视频集合出错："+e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                // The raw Subscriber hands over an Object, which is cast to the video list; a
                // value of any other type would fail here with ClassCastException.
                setVideos((List<VideoSelections.Video>) o);
            }
            public void setVideos(List<VideoSelections.Video> videos)
            {
                // The list is kept in the activity field as well as in the adapter because the
                // click handler reads videos by position.
                VideoSelectionsActivity.this.videos =videos;
                adapter.setNewData(VideoSelectionsActivity.this.videos);
            }
        },selectionsId);

    }

    private void initRecyclerView() {
        rvVideoSelections.setLayoutManager(new LinearLayoutManager(this));
        // videos is still null at this point, so the adapter starts empty until setVideos supplies
        // data.
        adapter=new VideoSelectionsAdapter(videos);
        rvVideoSelections.setAdapter(adapter);
        rvVideoSelections.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position is the tapped row index and is used directly on videos; setVideos gave
                // the adapter that same list, so rows and list stay aligned.
                if(NetUtil.isNetworkAvailable())
                    startActivity(VideoDetailActivity.createIntent(VideoSelectionsActivity.this, videos.get(position).getId()));
                else
                    showErrorToast("当前网络不可用，请检查网络连接");
            }
        });
    }

    private void loadSelectionsId() {
        selectionsId=getIntent().getStringExtra("selectionsId");
    }

    public static Intent newIntent(Context context,String selectionsId)
    {
        Intent intent=new Intent(context,VideoSelectionsActivity.class);
        intent.putExtra("selectionsId",selectionsId);
        return intent;
    }

    private void initToolbar() {
        tvTitle.setText("精选视频");
        setSupportActionBar(toolbar);
        ActionBar actionBar=  getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home arrow has an action, but true is returned for every item, marking all of
        // them as handled.
        if( item.getItemId() == android.R.id.home )
            finish();
        return true;
    }


}
