/*
 * Covers UiHelper's view and file helpers under Robolectric: a confirm dialog reporting to a
 * target fragment, divider and refresh-header styling, the load-more footer, swipe item width in
 * pixels, image compression with EXIF rotation, the first-launch flag file, and query-string
 * parsing. Test images are written into the app's files directory. Results are checked by decoding
 * only their bounds and reading their first byte.
 */
package com.veltarex.artemis01.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.veltarex.artemis01.R;
import com.veltarex.artemis01.ui.views.MyPTRRefreshLayout;
import com.veltarex.sdl.fragment.SimpleDialogFragment;

import g.api.app.FragmentShellActivity;
import g.api.views.loadmoreview.LoadMoreContainerBase;
import g.api.views.swipelistview.SwipeMenuItem;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UiHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Records which dialog button reached it, with the request code appended, so the confirm test
     * can check that the dialog reports to this fragment. It is public and static with an implicit
     * no-argument constructor so the fragment framework can create it from its class.
     */
    public static class TargetFragment extends Fragment implements SimpleDialogFragment.ISimpleDialogListener {
        String got;

        public void onPositiveButtonClicked(int requestCode) {
            got = "ok" + requestCode;
        }

        public void onNegativeButtonClicked(int requestCode) {
            got = "no" + requestCode;
        }
    }

    @Test
    public void confirmDialogReportsButtonToTargetFragment() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentShellActivity.class,
                FragmentShellActivity.createIntent(app, TargetFragment.class, null)).setup().get();
        // The shell activity is expected to place the fragment in android.R.id.content, which is
        // where it is looked up.
        TargetFragment fragment = (TargetFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        UiHelper.showConfirmDialog(fragment, activity, 7, "删除吗");
        // Idling runs pending main-looper work so the dialog exists before it is fetched. The
        // second idle lets the click's callback run before the field is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The request code 7 passed in comes back through the positive-button callback as "ok7".
        assertEquals("ok7", fragment.got);
    }

    @Test
    public void dividerShowsChosenLinesWithHeightAndColor() {
        // Per the assertions, the two boolean arguments show the top line and hide the bottom one.
        // Height 5 is expected unchanged in the divider's layout params, and red as its background
        // color.
        View divider = UiHelper.createDividerView(app, Color.RED, 5, true, false);
        assertEquals(View.VISIBLE, divider.findViewById(R.id.tv_top_line).getVisibility());
        assertEquals(View.GONE, divider.findViewById(R.id.tv_bottom_line).getVisibility());
        View line = divider.findViewById(R.id.tv_divider);
        assertEquals(5, line.getLayoutParams().height);
        assertEquals(Color.RED, ((ColorDrawable) line.getBackground()).getColor());
    }

    @Test
    public void refreshLayoutStyledAndErrorsShownOnHeader() {
        MyPTRRefreshLayout layout = new MyPTRRefreshLayout(app);
        UiHelper.styleRefreshLayout(layout, this);
        TextView title = layout.getHeader().getTitleView();
        // The header title and the update-time text are expected in two different gray colors.
        assertEquals(app.getResources().getColor(R.color.c_gray_1), title.getCurrentTextColor());
        assertEquals(app.getResources().getColor(R.color.c_gray_2), layout.getHeader().getUpdateView().getCurrentTextColor());
        // When a first message is given, it is shown with a fixed suffix and the second message is
        // ignored. With null, the second message is shown as given.
        UiHelper.showRefreshError(layout, "网络异常", "ignored");
        assertEquals("网络异常，请检查网络", title.getText().toString());
        UiHelper.showRefreshError(layout, null, "服务器出错");
        assertEquals("服务器出错", title.getText().toString());
    }

    @Test
    public void loadMoreFooterFollowsContainer() {
        LoadMoreContainerBase container = new LoadMoreContainerBase(app);
        UiHelper.setupLoadMore(container);
        assertTrue(container.isAutoLoadMore());
        // The footer is expected as the container's first child. Finishing with no data and no
        // more data must show the end-of-list text.
        TextView footer = (TextView) container.getChildAt(0);
        container.loadMoreFinish(false, false);
        assertEquals("没有更多了", footer.getText().toString());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void swipeItemWidthIsSixtyDp() {
        SwipeMenuItem item = UiHelper.createSwipeMenuItem(app, "删除", Color.RED);
        assertEquals(120, item.getWidth());
    }

    /**
     * Writes a 2400x1200 bitmap, twice as wide as it is high, at full quality so the decoded
     * result reflects only what saveCompressedImage does.
     */
    private String image(String name, Bitmap.CompressFormat format) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(2400, 1200, Bitmap.Config.ARGB_8888);
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
        }
        return file.getPath();
    }

    private static String sizeAndType(String path) throws Exception {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        // Decoding only bounds avoids loading the pixels. PNG files begin with byte 0x89 and JPEG
        // files with 0xFF, so the first byte tells the format.
        return o.outWidth + "x" + o.outHeight + (Files.readAllBytes(new File(path).toPath())[0] == (byte) 0x89 ? " png" : " jpeg");
    }

    @Test
    public void compressedImageIsScaledRotatedAndTyped() throws Exception {
        // 2400x1200 scaled to a long side of 1000 keeps the 2:1 ratio as 1000x500. The lower-case
        // .png name stays PNG, while the upper-case .PNG name is expected to come back as JPEG.
        assertEquals("1000x500 png", sizeAndType(UiHelper.saveCompressedImage(app, image("wide.png", Bitmap.CompressFormat.PNG))));
        assertEquals("1000x500 jpeg", sizeAndType(UiHelper.saveCompressedImage(app, image("shot.PNG", Bitmap.CompressFormat.PNG))));
        String jpg = image("turned.jpg", Bitmap.CompressFormat.JPEG);
        ExifInterface exif = new ExifInterface(jpg);
        // ORIENTATION_ROTATE_90 means the stored pixels must be turned a quarter turn, so the same
        // 1000x500 scaling comes out as 500x1000.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + ExifInterface.ORIENTATION_ROTATE_90);
        exif.saveAttributes();
        assertEquals("500x1000 jpeg", sizeAndType(UiHelper.saveCompressedImage(app, jpg)));
    }

    @Test
    public void firstLaunchFlagWrittenUnderExternalStorage() throws Exception {
        // The directory is created first so that the helper's file can be written there.
        Environment.getExternalStorageDirectory().mkdirs();
        UiHelper.saveFirstLaunchFlag("home", false);
        // The file name is matched exactly as written. The flag is expected as a child element of
        // system named by the key, holding the value as text.
        File file = new File(Environment.getExternalStorageDirectory(), "system_app_first_lunach.xml");
        String xml = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        assertTrue(xml, xml.contains("<system><home>false</home></system>"));
    }

    @Test
    public void extractQueryParamFindsMiddleAndLastOnly() {
        // "uid" comes before "id" in this URL, so getting "3" for id requires matching the whole
        // parameter name rather than the first "id=" text. A missing name is expected to give the
        // empty string, not null.
        String url = "http://127.0.0.1/p?uid=9&id=3&page=2";
        assertEquals("3", UiHelper.extractQueryParam(url, "id"));
        assertEquals("2", UiHelper.extractQueryParam(url, "page"));
        assertEquals("", UiHelper.extractQueryParam(url, "q"));
    }
}
