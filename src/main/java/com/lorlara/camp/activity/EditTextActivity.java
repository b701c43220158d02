/*
 * A generic editor for one line of text. The intent supplies the title, the starting text and the
 * hint. Tapping the toolbar's save entry passes the trimmed text to save, which by default returns
 * it to the caller under "result" with RESULT_OK. Subclasses override save to check or send the
 * text first, then call super.save to finish.
 */
package com.lorlara.camp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlara.camp.R;
import com.lorlara.camp.base.BaseActivity;

/**
 * Edits one text; "save" returns it as the result extra "result".
 */
public class EditTextActivity extends BaseActivity {
    /**
     * Protected so that subclasses can read the field or change it.
     */
    protected EditText etContent;

    public static Intent newIntent(Context context, String title, String text, String hint) {
        Intent intent = new Intent(context, EditTextActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("text", text);
        intent.putExtra("hint", hint);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_text);
        Toolbar toolbar = findViewById(R.id.main_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText(getIntent().getStringExtra("title"));
        etContent = findViewById(R.id.et_edit_text);
        etContent.setText(getIntent().getStringExtra("text"));
        etContent.setHint(getIntent().getStringExtra("hint"));
        TextView tvSave = findViewById(R.id.tv_toolbar_menu);
        tvSave.setText("保存");
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed here, so save and any override never see leading or trailing spaces.
                save(etContent.getText().toString().trim());
            }
        });
    }

    /**
     * Returning through the back arrow never reaches this method, so the caller then gets no
     * result and sees RESULT_CANCELED.
     */
    protected void save(String text) {
        setResult(RESULT_OK, new Intent().putExtra("result", text));
        finish();
    }
}
