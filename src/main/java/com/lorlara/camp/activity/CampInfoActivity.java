/*
 * Shows one camp as two swipeable pages under a tab bar, with a bottom bar for favourite, phone
 * consult and sign-up. After the pager's first layout it loads the camp once, then sets the
 * favourite and sold-out state from it before handing it to the pages. The buy button opens a
 * bottom sheet listing the periods of the course chosen on the details page, where a family size
 * or a camper count can also be picked. Confirming turns the ticked period into a
 * UserSelectedCourse and opens the camper step of the order. parentalType and camperCount carry
 * the sheet's choice over to selectedCourse.
 */
package com.lorlara.camp.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.lorlara.camp.R;
import com.lorlara.camp.adapter.CampServiceContentsAdapter;
import com.lorlara.camp.adapter.CoursePeriodBottomSheetAdapter;
import com.lorlara.camp.api.Api;
import com.lorlara.camp.base.BaseActivity;
import com.lorlara.camp.bean.CampDetail;
import com.lorlara.camp.bean.HttpResult;
import com.lorlara.camp.bean.UserSelectedCourse;
import com.lorlara.camp.constant.Camp;
import com.lorlara.camp.custom.ScrollModeViewPager;
import com.lorlara.camp.fragment.CampInfoFragment;
import com.lorlara.camp.fragment.EvaluateFragment;
import com.lorlara.camp.util.CampUtil;
import com.lorlara.camp.util.LoginUtil;
import com.lorlara.camp.util.MoneyUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import rx.Subscriber;

/**
 * A camp: its details and its evaluations in two pages, with favourite, phone consult and buy.
 * The detail is loaded here and handed to both pages over EventBus.
 */
public class CampInfoActivity extends BaseActivity {
    Toolbar toolbar;
    LinearLayout llAboutAndBuy;
    LinearLayout btnBuy;
    TextView tvBtn;
    BottomSheetLayout bottomSheetLayout;
    ProgressBar pb;
    View viewMask;
    RelativeLayout btnConsultPhone;
    public TabLayout mTabLayout;
    ScrollModeViewPager mViewPager;
    LinearLayout llCampSoldOut;
    TextView tvFavorites;
    public TextView tsvTitle;
    /**
     * campDetail stays null until the detail arrives. btnClick ignores taps until then, but
     * showServiceContents and the other public methods do not check it.
     */
    public CampDetail campDetail;
    private String campId;
    private boolean keyboardClosed = true;
    /** What the sign-up sheet chose: the family size (a parental price's type) or the number of campers. */
    private int parentalType;
    /**
     * The count is reset to 1 each time the sheet opens, and for a non-family camp it multiplies
     * the period's price.
     */
    private int camperCount = 1;
    /**
     * The pages are created once with the activity and returned by position from the pager
     * adapter. chosenCourse casts the first page back to read the course it shows.
     */
    private final Fragment[] pages = {new CampInfoFragment(), new EvaluateFragment()};

    /**
     * campId picks the camp to load and favourite; showEvaluate opens the activity on the
     * evaluations page.
     */
    public static Intent newIntent(Context context, String campId, String termId, int tab, boolean showEvaluate) {
        Intent intent = new Intent(context, CampInfoActivity.class);
        intent.putExtra("campId", campId);
        intent.putExtra("termId", termId);
        intent.putExtra("tab", tab);
        intent.putExtra("showEvaluate", showEvaluate);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camp_info);
        ButterKnife.bind(this);
        campId = getIntent().getStringExtra("campId");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The titles line up with pages by index: position 0 is the details page and position 1
        // the evaluations page.
        final String[] titles = {"营地详情", "评价"};
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        mTabLayout.setupWithViewPager(mViewPager);
        if (getIntent().getBooleanExtra("showEvaluate", false)) {
            // The page is chosen after setupWithViewPager, so the tab bar already follows the
            // pager and marks the evaluations tab.
            mViewPager.setCurrentItem(1);
        }
        // the pages take the camp over EventBus, so it is loaded once they exist (after the first layout)
        mViewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so later layouts don't load the camp again.
                mViewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                loadCamp();
            }
        });
    }

    private void loadCamp() {
        pb.setVisibility(View.VISIBLE);
        Api.getInstance().getCampDetail(new Subscriber<CampDetail>() {
            @Override
            public void onCompleted() {
                pb.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable e) {
                pb.setVisibility(View.GONE);
                showErrorToast(e.getMessage());
            }

            @Override
            public void onNext(CampDetail detail) {
                campDetail = detail;
                // isFavorite and onSale count as true only when they equal 1. Any other onSale
                // value hides the buy button and shows the sold-out bar.
                tvFavorites.setSelected(detail.isFavorite == 1);
                tvFavorites.setText(detail.isFavorite == 1 ? "已收藏" : "收藏");
                boolean soldOut = detail.onSale != 1;
                llCampSoldOut.setVisibility(soldOut ? View.VISIBLE : View.GONE);
                btnBuy.setVisibility(soldOut ? View.GONE : View.VISIBLE);
                tvBtn.setText("立即报名");
                // The detail is posted last, after campDetail and the bottom bar have been updated
                // from it.
                EventBus.getDefault().post(detail);
            }
        }, campId);
    }

    public void btnClick(View view) {
        // Taps before the detail has loaded are dropped, since every branch reads campDetail.
        if (campDetail == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_camp_info_buy:
                // A signed-out user is sent to login. Otherwise the sheet opens only if there is a
                // course list and its first course has periods; failing that, a warning is shown
                // instead.
                if (!LoginUtil.isLoggedIn()) {
                    startActivity(LoginActivity.newIntent(this, null, 0));
                } else if (campDetail.getCourseList() == null || campDetail.getCourseList().isEmpty()
                        || campDetail.getCourseList().get(0).getCampPeriodList().isEmpty()) {
                    showWarningToast("暂无可报名的营期");
                } else {
                    showCoursePeriods();
                }
                break;
            case R.id.btn_consult_phone:
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + campDetail.campContactPhone)));
                break;
            case R.id.rl_favorites:
                toggleFavorite();
                break;
        }
    }

    /** The periods of the course chosen on the page (else the first) in the bottom sheet; its confirm books the one ticked. */
    private void showCoursePeriods() {
        final CampDetail.Course course = chosenCourse();
        // Family camps price by family size instead of by the number of campers, and that choice
        // switches the adapter, the size label and the dialog between the two modes.
        final boolean family = campDetail.getCampGuardType() == Camp.CAMP_GUARD_TYPE_FAMILY;
        final CoursePeriodBottomSheetAdapter adapter = new CoursePeriodBottomSheetAdapter(course.getCampPeriodList());
        adapter.setUseParentalPrice(family);
        // The sizes come from the first period only, and both the sheet and the size dialog use
        // that one list for every period.
        final List<CampDetail.ParentalPrice> sizes = course.getCampPeriodList().get(0).getParentalPriceList();
        if (family) {
            // The first size is the default until the user picks another, and the adapter is told
            // so that it shows the prices for that size.
            parentalType = sizes.get(0).getType();
            adapter.setParentalType(parentalType);
        }
        // The count is reset on every opening, so a count left over from an earlier sheet is not
        // booked.
        camperCount = 1;
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // Only one period can be chosen: the tapped one is selected and every other
                // cleared, compared by identity. The flag lives on the period objects, so it is
                // still set the next time the sheet opens.
                for (CampDetail.CampPeriod p : course.getCampPeriodList()) {
                    p.setSelected(p == course.getCampPeriodList().get(position));
                }
                adapter.notifyDataSetChanged();
            }
        });
        View sheet = LayoutInflater.from(this).inflate(R.layout.bottomsheet_list, bottomSheetLayout, false);
        ((TextView) sheet.findViewById(R.id.tv_bottomsheet_list_title)).setText("选择营期");
        final TextView tvSize = sheet.findViewById(R.id.tv_bottomsheet_list_size);
        tvSize.setText(family ? sizes.get(0).getName() : "1人");
        tvSize.setVisibility(View.VISIBLE);
        tvSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final List<String> items = new ArrayList<>();
                // The count dialog offers 1 up to the largest spare capacity among the periods,
                // and at least 1. With spare capacities 3 and 5 it lists 1人 to 5人, even for the
                // period with only 3 places.
                int most = 1;
                for (CampDetail.CampPeriod p : course.getCampPeriodList()) {
                    most = Math.max(most, p.getSpareCapacity());
                }
                for (int i = 0; i < (family ? sizes.size() : most); i++) {
                    items.add(family ? sizes.get(i).getName() : (i + 1) + "人");
                }
                new MaterialDialog.Builder(CampInfoActivity.this)
                        .title(family ? "营位规格" : "营位数量")
                        .items(items)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                tvSize.setText(text);
                                // which is the picked row. For a family camp it maps back to sizes
                                // by index and the adapter redraws its prices; otherwise it
                                // becomes a count of which + 1.
                                if (family) {
                                    parentalType = sizes.get(which).getType();
                                    adapter.setParentalType(parentalType);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    camperCount = which + 1;
                                }
                            }
                        })
                        .show();
            }
        });
        RecyclerView list = sheet.findViewById(R.id.rv_bottomsheet_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        sheet.findViewById(R.id.btn_bottomsheet_list_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first selected period found is booked. With none ticked, a warning is shown
                // and the sheet stays open.
                for (CampDetail.CampPeriod p : course.getCampPeriodList()) {
                    if (p.isSelected()) {
                        bottomSheetLayout.dismissSheet();
                        // The sheet is dismissed before the order page starts, so it is gone when
                        // the user comes back.
                        startActivity(OrderAddCamperBeforePayActivity.createIntent(CampInfoActivity.this, selectedCourse(course, p, family), campDetail.getCamperRequired(), campId));
                        return;
                    }
                }
                showWarningToast("请选择营期");
            }
        });
        bottomSheetLayout.showWithSheetView(sheet);
    }

    private CampDetail.Course chosenCourse() {
        // The value from getContentsTitle is compared with the course ids. When no course matches,
        // the first course is used.
        String courseId = ((CampInfoFragment) pages[0]).getContentsTitle();
        for (CampDetail.Course c : campDetail.getCourseList()) {
            if (c.getId().equals(courseId)) {
                return c;
            }
        }
        return campDetail.getCourseList().get(0);
    }

    /** The chosen period: for the chosen number of campers, or for a family camp the chosen family size. */
    private UserSelectedCourse selectedCourse(CampDetail.Course course, CampDetail.CampPeriod period, boolean family) {
        CampDetail.ParentalPrice size = null;
        if (family) {
            // The size starts as the period's first price and is replaced by every entry whose
            // type equals parentalType, so the last match wins.
            size = period.getParentalPriceList().get(0);
            for (CampDetail.ParentalPrice p : period.getParentalPriceList()) {
                if (p.getType() == parentalType) {
                    size = p;
                }
            }
        }
        String price = family ? size.getPrice() : period.getPrice();
        // A non-family total is the unit price times camperCount, worked out in BigDecimal: a
        // price of 1980 and 3 campers give 5940 before formatting. A family total is the chosen
        // size's price itself.
        String total = family ? price : MoneyUtil.formatAmount(new BigDecimal(price).multiply(BigDecimal.valueOf(camperCount)).toPlainString());
        UserSelectedCourse c = new UserSelectedCourse();
        c.setCampPeroidId(period.getId());
        // A family booking always counts as one camper, and its size name stands in for the "N人"
        // count.
        c.setCamperCount(family ? 1 : camperCount);
        c.setJoinCamperCount(family ? size.getName() : camperCount + "人");
        c.setFamilyCamp(family);
        if (family) {
            // The order takes the size's type plus one, so a price of type 0 is sent as family
            // type 1.
            c.setFamilyCampType(size.getType() + 1);
        }
        c.setCampName(campDetail.getCampName());
        c.setCourseName(course.getName());
        c.setPeroidDate(CampUtil.formatPeriodDate(period));
        c.setPrice(price);
        c.setTotalPrice(total);
        // Float.parseFloat throws unless the formatted total is a plain number.
        c.setOrderPrice(Float.parseFloat(total));
        c.setCampTimeType(campDetail.getCampTimeType());
        return c;
    }

    private void toggleFavorite() {
        if (!LoginUtil.isLoggedIn()) {
            startActivity(LoginActivity.newIntent(this, null, 0));
            return;
        }
        Api.getInstance().toggleFavorite(new Subscriber<HttpResult>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                showErrorToast(e.getMessage());
            }

            @Override
            public void onNext(HttpResult result) {
                // The flag is flipped locally on any successful response, without checking its
                // content or reloading the camp.
                campDetail.isFavorite = campDetail.isFavorite == 1 ? 0 : 1;
                tvFavorites.setSelected(campDetail.isFavorite == 1);
                tvFavorites.setText(campDetail.isFavorite == 1 ? "已收藏" : "收藏");
            }
        }, campId);
    }

    /** The camp's service list in the bottom sheet. */
    public void showServiceContents() {
        View sheet = LayoutInflater.from(this).inflate(R.layout.bottomsheet_service_contents, bottomSheetLayout, false);
        RecyclerView list = sheet.findViewById(R.id.rv_bottomsheet_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The sheet lists campDetail.serviceNames, so it needs the detail to have loaded first.
        list.setAdapter(new CampServiceContentsAdapter(campDetail.serviceNames));
        bottomSheetLayout.showWithSheetView(sheet);
    }

    public void selectPage(int page) {
        // The index is clamped to the last page, so any larger value shows the evaluations page.
        mViewPager.setCurrentItem(Math.min(page, mViewPager.getAdapter().getCount() - 1));
    }

    public void setSlideEnabled(boolean enabled) {
        mViewPager.setScrollable(enabled);
    }

    public void setViewPagerScrollable(boolean scrollable) {
        mViewPager.setScrollable(scrollable);
    }

    public void setKeyboardClosed(boolean closed) {
        keyboardClosed = closed;
        // The buy and consult bar is shown only while the keyboard is closed.
        llAboutAndBuy.setVisibility(closed ? View.VISIBLE : View.GONE);
    }
}
