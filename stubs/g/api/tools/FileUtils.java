// Stand-in for the g.api utility library's FileUtils.
package g.api.tools;

public class FileUtils {

    public static String getFileName(String path) {
        return ToolUtils.getFileName(path);
    }
}
