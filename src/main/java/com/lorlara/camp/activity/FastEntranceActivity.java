/*
 * Shows one topic that arrives through the Intent. The toolbar shows the given title, or the
 * topic's own title when none is given. A vertical list shows the topic's camps through
 * FastEntranceAdapter. No request is made, because everything comes from the extras.
 */
package com.lorlara.camp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.lorlara.camp.R;
import com.lorlara.camp.adapter.FastEntranceAdapter;
import com.lorlara.camp.base.BaseActivity;
import com.lorlara.camp.bean.response.FastEntrance;

/**
 * A topic (fast entrance subject): its title and its camps.
 */
public class FastEntranceActivity extends BaseActivity {

    /**
     * The subject travels as a Serializable extra. This works because Subject and its Camp
     * elements are both Serializable.
     */
    public static Intent newIntent(Context context, FastEntrance.Subject subject, String title) {
        Intent intent = new Intent(context, FastEntranceActivity.class);
        intent.putExtra("subject", subject);
        intent.putExtra("title", title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_entrance);
        Toolbar toolbar = findViewById(R.id.main_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must be present, since a missing extra leaves subject null and the calls below then
        // fail.
        FastEntrance.Subject subject = (FastEntrance.Subject) getIntent().getSerializableExtra("subject");
        TextView tvTitle = findViewById(R.id.tv_toolbar_title);
        String title = getIntent().getStringExtra("title");
        // Example: a title of "" or null shows subject.getTitle(), while a title of "Summer" shows
        // "Summer".
        tvTitle.setText(title == null || title.isEmpty() ? subject.getTitle() : title);
        RecyclerView list = findViewById(R.id.rv_fastentrance_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new FastEntranceAdapter(this, subject.getCamps()));
    }
}
