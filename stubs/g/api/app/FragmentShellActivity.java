// Stand-in for the g.api utility library's activity that hosts one Fragment.
package g.api.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class FragmentShellActivity extends FragmentActivity {

    public static Intent createIntent(Context context, Class<?> fragmentClass, Bundle args) {
        Intent intent = new Intent(context, FragmentShellActivity.class);
        intent.putExtra("fragment_class", fragmentClass.getName());
        intent.putExtra("fragment_args", args);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra("fragment_class"),
                    getIntent().getBundleExtra("fragment_args"));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
