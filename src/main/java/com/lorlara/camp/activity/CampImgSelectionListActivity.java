/*
 * Shows one photo selection: a collapsing header with cover, title, subhead and image count, above
 * a three-column grid of its images. The selection id arrives through the Intent, sometimes with
 * the selection itself so the cover can be filled before loading. loadSections then fetches the
 * section by id, replaces the cover and grid data and builds imageUrls in grid order. Tapping a
 * cell opens CampImgBrowseActivity at that index. As the header collapses, an offset listener
 * fades in the toolbar, title and scrim in proportion to the scroll and retints the up arrow.
 */
package com.lorlara.camp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jaeger.library.StatusBarUtil;
import com.lorlara.camp.R;
import com.lorlara.camp.adapter.CampImageSelectionAdapter;
import com.lorlara.camp.api.Api;
import com.lorlara.camp.base.BaseActivity;
import com.lorlara.camp.bean.response.CampImgSections;
import com.lorlara.camp.bean.response.CampImgSelections;
import com.lorlara.camp.util.DensityUtil;
import com.lorlara.camp.util.ImageViewUtil;
import com.lorlara.camp.util.LogUtil;
import com.lorlara.camp.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * Desc: 营地精选照片列表界面
 */

public class CampImgSelectionListActivity extends BaseActivity {

    @BindView(R.id.rv_camp_img_selection_list)
    RecyclerView rvCampImg;
    @BindView(R.id.iv_item_camp_img_selection_list)
    ImageView ivCover;
    @BindView(R.id.tv_item_camp_img_selection_area)
    TextView tvArea;
    @BindView(R.id.tv_item_camp_img_selection_desc)
    TextView tvDesc;
    @BindView(R.id.tv_item_camp_img_selection_count)
    TextView tvImgCount;
    @BindView(R.id.main_toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_toolbar_title)
    TextView tvTitle;
    @BindView(R.id.appbarlayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.collapsingtoolbarlayout)
    CollapsingToolbarLayout collapsingToolbarLayout;

    // 精选摄影的图片内容列表
    public List<CampImgSections.Section.Image> images ;
    private CampImgSelections.CampImgSelection selection;
    private String selectionId;

    private CampImageSelectionAdapter selectionAdapter;
    /**
     * URLs taken from images in the same order, so a grid position is also an index into this
     * list.
     */
    private ArrayList<String> imageUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camp_img_selection_list);

        // Binding comes before initViews and the status bar call, both of which use the bound
        // views.
        ButterKnife.bind(this);
        initViews();

        StatusBarUtil.setTranslucentForImageView(this, 0, toolbar);
    }

    /**
     * 初始化View
     */
    public void initViews() {
        setupToolbar();
        readIntentExtras();

        // The selection is present only when the screen was launched through newIntent; with
        // newIntentForId the cover stays empty until the response arrives.
        if (selection != null) {
            bindCoverInfo();
        }

        // The adapter must exist before loadSections, since the response handler passes data to
        // it.
        setupRecyclerView();
        loadSections();
    }

    /**
     * 绑定封面信息
     */
    private void bindCoverInfo() {
        ImageViewUtil.loadImage(ivCover, selection.getCoverPic());
        tvArea.setText(selection.getTitle());
        tvDesc.setText(selection.getSubhead());
        tvImgCount.setText(selection.getImgCount() + "张");
    }

    /**
     * 请求图片列表内容
     */
    public void loadSections() {
        // The loading indicator is closed on both completion and error.
        showLoading();
        Api.getInstance().getCampImgSection(new Subscriber() {
            @Override
            public void onCompleted() {
                closeLoading();
            }

            @Override
            public void onError(Throwable e) {
                closeLoading();
                LogUtil.logDebug("请求照片列表失败：" + e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                CampImgSections.Section section = (CampImgSections.Section) o;
                onSectionLoaded(section);
            }

            public void onSectionLoaded(CampImgSections.Section section) {
                // The response replaces both the image list and the cover info that came with the
                // Intent.
                images = section.getImages();
                selection = section.getCoverInfo();
                bindCoverInfo();

                selectionAdapter.setNewData(images);

                // For a null or empty image list imageUrls is not rebuilt and keeps its earlier
                // value, which on first load is null, so taps then only log.
                if (CampImgSelectionListActivity.this.images != null && images.size() > 0) {
                    imageUrls = new ArrayList<>();
                    for (CampImgSections.Section.Image image : images) {
                        imageUrls.add(image.getUrl());
                    }
                }

                LogUtil.logDebug("照片内容：" + images);
            }
        }, selectionId);
    }

    /**
     * 图片列表显示，布局分为3列
     */
    public void setupRecyclerView() {
        // Three columns, scrolling vertically, not reversed.
        rvCampImg.setLayoutManager(new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false));
        // images is normally still null here; the grid gets its data later through setNewData.
        selectionAdapter = new CampImageSelectionAdapter(getApplicationContext(), images);

        //设置空页面与适配器
        View emptyView = CampImgSelectionListActivity.this.getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) rvCampImg.getParent(), false);
        // The empty view was inflated against the list's parent only for layout parameters,
        // without attaching it; the adapter shows it while it has no items.
        selectionAdapter.setEmptyView(emptyView);
        rvCampImg.setAdapter(selectionAdapter);

        rvCampImg.addOnItemTouchListener(new OnItemClickListener() {
            // The network check comes first because the browse screen loads its images from the
            // network.
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                //图片点击浏览
                if (!NetUtil.isNetworkAvailable()) {
                    showErrorToast("当前网络不可用，请检查网络连接");
                } else if (imageUrls != null && imageUrls.size() >= 1) {
                    // delMode false opens the browser with download shown and delete hidden.
                    startActivity(CampImgBrowseActivity.newIntent(CampImgSelectionListActivity.this, imageUrls, position, false));
                } else {
                    LogUtil.logDebug("图片地址集合不正确");
                }
            }
        });
    }

    public void setupToolbar() {
        tvTitle.setText("精选照片");

        // Captured once, before layout, for use in the layout listener below.
        final int screenWidth = DensityUtil.getScreenWidth(this);
        setSupportActionBar(toolbar);

        final Toolbar.LayoutParams params = (Toolbar.LayoutParams) tvTitle.getLayoutParams();
        // The title's width is only known after layout, so the margin is set from a layout
        // listener that removes itself on its first call.
        tvTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists from Jelly Bean on; earlier releases only
                // have removeGlobalOnLayoutListener.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    tvTitle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    tvTitle.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                // The right margin is what remains of the screen after the title; for example, a
                // 1080 px screen and a 200 px title give 880.
                int marginRight = screenWidth - tvTitle.getWidth();
                LogUtil.logDebug("margin: " + marginRight + ", width: " + tvTitle.getWidth());
                params.setMargins(0, 0, marginRight, 0);
                tvTitle.setLayoutParams(params);
            }
        });

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            // Hides the built-in title, since tvTitle shows it, and shows the up arrow that
            // onOptionsItemSelected handles.
            ab.setDisplayShowTitleEnabled(false);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
            ab.setDisplayShowCustomEnabled(true);
        }

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                LogUtil.logDebug("偏移量: " + verticalOffset);
                // verticalOffset runs from 0 when expanded to minus the total scroll range when
                // collapsed, so the ratio goes from 0 to 1; for example, an offset of -150 with a
                // range of 300 gives 0.5, a half-transparent white toolbar and black title.
                toolbar.setBackgroundColor(withAlpha(Color.WHITE, Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange()));
                tvTitle.setTextColor(withAlpha(Color.BLACK, Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange()));
                collapsingToolbarLayout.setContentScrimColor(withAlpha(Color.BLACK, Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange()));

                Drawable drawable = toolbar.getNavigationIcon();
                // The up arrow is white only while the header is fully expanded and turns black as
                // soon as it moves.
                if (verticalOffset != 0) {
                    drawable.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
                    getSupportActionBar().setHomeAsUpIndicator(drawable);
                } else {
                    drawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                    getSupportActionBar().setHomeAsUpIndicator(drawable);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        // Returns true for every item, so all menu selections count as handled here.
        return true;
    }

    private void readIntentExtras() {
        // Either extra may be absent; selection is null when the screen was started through
        // newIntentForId.
        selection = (CampImgSelections.CampImgSelection) getIntent().getSerializableExtra("campImgSelection");
        selectionId = getIntent().getStringExtra("campImgSelectionId");
    }

    public static Intent newIntent(Context context, CampImgSelections.CampImgSelection selection, String selectionId) {
        Intent intent = new Intent(context, CampImgSelectionListActivity.class);
        intent.putExtra("campImgSelection", selection);
        intent.putExtra("campImgSelectionId", selectionId);
        return intent;
    }

    /**
     * Carries only the id, so the cover is filled from the response.
     */
    public static Intent newIntentForId(Context ctx, String selId) {
        Intent intent = new Intent(ctx, CampImgSelectionListActivity.class);
        intent.putExtra("campImgSelectionId", selId);
        return intent;
    }

    /**
     * Scales only the alpha channel by ratio and keeps red, green and blue; for white (alpha 255)
     * and a ratio of 0.5, alpha becomes 127 after truncation, giving argb(127, 255, 255, 255).
     */
    public int withAlpha(int color, float ratio) {
        int a = (int) (Color.alpha(color) * ratio);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        return Color.argb(a, r, g, b);
    }
}
