/*
 * Lets the user pick Chinese or English and reports the choice to an OnLanguageSelectListener.
 * Tapping either language icon only switches the highlight and chineseSelected; nothing is
 * reported until tv_sure is tapped. That tap dismisses the dialog and calls onChineseSelected or
 * onEnglishSelected. Any dismissal without that tap reports onCancel instead, and the confirmed
 * flag carries this difference from onClick to the dismiss listener.
 */
package com.lorlara.library_base.ui.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorlara.library_base.R;
import com.lorlara.library_base.R2;
import com.lorlara.library_base.utils.LanguageUtils;
import com.lorlara.library_common.widget.layout.RoundLinearLayout;

public class LanguageSelectDialog extends BaseDialog {
  @BindView(R2.id.iv_chinese)
  ImageView mIvChinese;

  @BindView(R2.id.ln_chinese)
  RoundLinearLayout mLnChinese;

  @BindView(R2.id.tv_chinese)
  TextView mTvChinese;

  @BindView(R2.id.iv_english)
  ImageView mIvEnglish;

  @BindView(R2.id.ln_english)
  RoundLinearLayout mLnEnglish;

  @BindView(R2.id.tv_english)
  TextView mTvEnglish;

  @BindView(R2.id.tv_sure)
  TextView mTvSure;

  /**
   * Defaults to Chinese until initView syncs it with LanguageUtils.isEnglishMode().
   */
  private boolean chineseSelected = true;
  private OnLanguageSelectListener selectListener;
  /**
   * Set only by the tv_sure click and cleared again in the dismiss listener, so each showing
   * starts out unconfirmed.
   */
  private boolean confirmed;
  public LanguageSelectDialog(Context context) {
    super(context);
    this.context = context;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.dialog_select_language;
  }

  @Override
  protected void initView() {
    // These four lines paint the Chinese-selected look, which the isEnglishMode check below then
    // keeps or replaces.
    mLnChinese.setBackgroundColor(context.getResources().getColor(R.color.blue_FF4787FF));
    mLnEnglish.setBackgroundColor(context.getResources().getColor(R.color.blue_334787FF));
    mIvChinese.setBackgroundResource(R.mipmap.ic_language_dialog_chinese);
    mIvEnglish.setBackgroundResource(R.mipmap.ic_language_dialog_english_unselect);
    if (LanguageUtils.isEnglishMode()) {
      selectEnglish();
    } else {
      selectChinese();
    }
    // This fires on every dismissal. Listeners get onCancel only when the user did not confirm.
    setOnDismissListener(
        new DialogInterface.OnDismissListener() {
          @Override
          public void onDismiss(DialogInterface dialog) {
            if (!confirmed && selectListener != null) {
              selectListener.onCancel();
            }
            // Resetting here lets the same instance be shown again; a later dismissal without
            // tv_sure then reports onCancel.
            confirmed = false;
          }
        });
  }

  /**
   * selectChinese and selectEnglish mirror each other: the chosen row gets blue_FF4787FF and its
   * selected icon, while the other row gets blue_334787FF and its unselect icon.
   */
  private void selectChinese() {
    chineseSelected = true;
    mLnChinese.setBackgroundColor(context.getResources().getColor(R.color.blue_FF4787FF));
    mLnEnglish.setBackgroundColor(context.getResources().getColor(R.color.blue_334787FF));
    mIvChinese.setBackgroundResource(R.mipmap.ic_language_dialog_chinese);
    mIvEnglish.setBackgroundResource(R.mipmap.ic_language_dialog_english_unselect);
  }

  private void selectEnglish() {
    chineseSelected = false;
    mLnChinese.setBackgroundColor(context.getResources().getColor(R.color.blue_334787FF));
    mLnEnglish.setBackgroundColor(context.getResources().getColor(R.color.blue_FF4787FF));
    mIvChinese.setBackgroundResource(R.mipmap.ic_language_dialog_chinese_unselect);
    mIvEnglish.setBackgroundResource(R.mipmap.ic_language_dialog_english);
  }

  public void setSelectListener(OnLanguageSelectListener selectListener) {
    this.selectListener = selectListener;
  }

  @OnClick({R2.id.iv_chinese, R2.id.iv_english, R2.id.tv_sure})
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.iv_chinese) {
      selectChinese();
    } else if (id == R.id.iv_english) {
      selectEnglish();
    } else if (id == R.id.tv_sure) {
      // Dialog dismissal callbacks are posted, so the selection callback below runs before
      // the dismiss listener.
      confirmed = true;
      dismiss();
      // Example: tap the English icon, then tv_sure. chineseSelected is false, so
      // onEnglishSelected runs. The dismiss listener later sees confirmed true, skips onCancel and
      // clears the flag.
      if (selectListener != null) {
        if (chineseSelected) {
          selectListener.onChineseSelected();
        } else {
          selectListener.onEnglishSelected();
        }
      }
    }
  }

  public interface OnLanguageSelectListener {
    /** 选择中文 */
    void onChineseSelected();
    /** 选择英文 */
    void onEnglishSelected();
    /** 取消选择 */
    void onCancel();
  }
}
