package com.lorlara.library_base.bean.event;

/**
 * 根据Fragment的viewPager的index来标记切换到哪个Fragment
 */


public class SwitchFragmentEvent {
    //Home activity 第一个Fragment在viewPager中index为0
    // 标记要切换到viewPager中的哪个fragment
    private int fragmentIndex;
    public SwitchFragmentEvent(int fragmentIndex) {
        this.fragmentIndex = fragmentIndex;
    }

    public int getFragmentIndex() {
        return fragmentIndex;
    }

    public void setFragmentIndex(int fragmentIndex) {
        this.fragmentIndex = fragmentIndex;
    }

}
