package com.lorlara.camp.service;

import java.io.Serializable;

/**
 * 框内点击事件回调接口
 */
public interface IDialogCallBack extends Serializable{
	
	/**
	 * 确定
	 */
	public void submit();
	
	/**
	 * 取消
	 */
	public void cancel();
	
}
