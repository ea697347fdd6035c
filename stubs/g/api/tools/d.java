// Stand-in for the g.api utility library's hidden-name tool class; hands on to ToolUtils.
package g.api.tools;

import android.content.Context;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class d {

    public static String a(InputStream in, String charset) {
        return ToolUtils.readString(in, charset);
    }

    public static Date a(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String a(Date date, String def, String pattern) {
        if (date == null) return def;
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return ToolUtils.formatDate(c, pattern);
    }

    public static int a(Context context, float dp) {
        return ToolUtils.dip2px(context, dp);
    }
}
