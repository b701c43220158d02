/*
 * A two-tab toggle built from an inflated layout. The tab titles and the selected text color come
 * from XML attributes, and the first tab starts in the selected color. A tab click or setCheck
 * moves the white rounded background and the selected color to that tab and greys the other. Only
 * clicks notify the listener, passing position 0 or 1.
 */
package com.lorlara.library_base.ui.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlara.library_base.R;

public class SwitchButton extends FrameLayout {
    private String tab1Title, tab2Title;
    private TextView firstTab, secondTab;
    private OnSwitchCheckListener onCheckListener;
    /**
     * Falls back to the dark grey color resource when the attribute is absent.
     */
    private int selectedColor;//选中字体的颜色
    /* 选中的一个tab事件接口 */
    public interface OnSwitchCheckListener{
         void onTabSelected(int position);
    }

    /**
     * Each constructor runs init with the given attribute set, so the titles and color are read
     * once at construction.
     */
    public SwitchButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SwitchButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);
        tab1Title = typedArray.getString(R.styleable.SwitchButton_ms_tab1_title);
        tab2Title = typedArray.getString(R.styleable.SwitchButton_ms_tab2_title);
        selectedColor = typedArray.getColor(R.styleable.SwitchButton_ms_tab_selectedColor, getResources().getColor(R.color.black_FF333333));
        typedArray.recycle();
        // The layout is inflated with no parent, so its root's size attributes are not applied.
        // addView then gives it this FrameLayout's default parameters.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.include_switch,null);
        firstTab = view.findViewById(R.id.tv_first_tab);
        secondTab = view.findViewById(R.id.tv_second_tab);
        // Only the text color is set at start; no background is set on either tab until a click or
        // setCheck runs.
        firstTab.setTextColor(selectedColor);
        firstTab.setText(tab1Title);
        secondTab.setText(tab2Title);
        setupClickListeners();
        addView(view);
    }
    private void setupClickListeners(){
        firstTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same styling as setCheck(0), followed by the listener callback with 0.
                firstTab.setBackgroundResource(R.drawable.shape_btn_corner15_white_solid);
                secondTab.setBackground(null);
                firstTab.setTextColor(selectedColor);
                secondTab.setTextColor(getResources().getColor(R.color.gray_66333333));
                if(onCheckListener!=null){
                    onCheckListener.onTabSelected(0);
                }
            }
        });
        secondTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same styling as setCheck(1), followed by the listener callback with 1.
                firstTab.setBackground(null);
                secondTab.setBackgroundResource(R.drawable.shape_btn_corner15_white_solid);
                firstTab.setTextColor(getResources().getColor(R.color.gray_66333333));
                secondTab.setTextColor(selectedColor);
                if(onCheckListener!=null){
                    onCheckListener.onTabSelected(1);
                }
            }
        });
    }

    public OnSwitchCheckListener getOnCheckListener() {
        return onCheckListener;
    }

    /**
     * Any position other than 0 selects the second tab; for example, setCheck(5) styles exactly
     * like setCheck(1). The listener is not called here, so setting the state from code does not
     * echo back to it.
     */
    public void setCheck(int position){
        if(position==0){
            firstTab.setBackgroundResource(R.drawable.shape_btn_corner15_white_solid);
            secondTab.setBackground(null);
            firstTab.setTextColor(selectedColor);
            secondTab.setTextColor(getResources().getColor(R.color.gray_66333333));
        }else{
            firstTab.setBackground(null);
            secondTab.setBackgroundResource(R.drawable.shape_btn_corner15_white_solid);
            firstTab.setTextColor(getResources().getColor(R.color.gray_66333333));
            secondTab.setTextColor(selectedColor);
        }
    }

    /**
     * Passing null stops notifications; clicks still restyle the tabs.
     */
    public void setOnCheckListener(OnSwitchCheckListener onCheckListener) {
        this.onCheckListener = onCheckListener;
    }
}
