package com.lorlara.camp.activity;

/**
 * 营地图片大图 列表
 */
public class CampPhotoDetailsActivity extends CampImgSelectionListActivity {
}
