/*
 * Shows a fixed title and two labelled lines: the "USER_ID" string extra and the "userType" int
 * extra. userType reads 0 when it is absent, and a missing USER_ID appears as "null".
 */
package com.veltarex.artemis01.ui._me;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.veltarex.artemis01.R;

public class MeHomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_home);
        setTitle("个人主页");
        ((TextView) findViewById(R.id.tv_user_id)).setText("用户：" + getIntent().getStringExtra("USER_ID"));
        ((TextView) findViewById(R.id.tv_user_type)).setText("用户类型：" + getIntent().getIntExtra("userType", 0));
    }
}
