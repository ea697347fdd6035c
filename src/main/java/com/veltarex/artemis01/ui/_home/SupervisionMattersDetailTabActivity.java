/*
 * Shows a fixed title and one line with a label followed by the "id" string extra; a missing extra
 * appears as the text "null".
 */
package com.veltarex.artemis01.ui._home;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.veltarex.artemis01.R;

public class SupervisionMattersDetailTabActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervision_matters_detail);
        setTitle("督办事项详情");
        ((TextView) findViewById(R.id.tv_matters_id)).setText("督办事项编号：" + getIntent().getStringExtra("id"));
    }
}
