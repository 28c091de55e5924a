package leon.android.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import leon.android.Mediator;

/**
 * File helpers for UserDefaults and URLLoader. The current directory is the app's files
 * directory, so Mediator must have started.
 */
public class FileUtil {

    public static String getCurrentDir()
    {
        return Mediator.getInstance().getFilesDir().getAbsolutePath();
    }

    public static boolean fileExists(String path)
    {
        return path != null && new File(path).isFile();
    }

    public static byte[] getFileData(String path) throws IOException
    {
        File file = new File(path);
        byte[] data = new byte[(int)file.length()];
        FileInputStream is = new FileInputStream(file);
        try
        {
            int off = 0;
            while(off < data.length)
            {
                int n = is.read(data, off, data.length - off);
                if(n < 0)
                {
                    break;
                }
                off += n;
            }
        }
        finally
        {
            is.close();
        }
        return data;
    }

    /**
     * Writes the whole file, creating its folders first; false when it cannot be written.
     */
    public static boolean saveFile(String path, byte[] data)
    {
        try
        {
            File file = new File(path);
            if(file.getParentFile() != null)
            {
                file.getParentFile().mkdirs();
            }
            FileOutputStream os = new FileOutputStream(file, false);
            os.write(data);
            os.close();
            return true;
        }
        catch(IOException e)
        {
            LogUtil.log(e);
            return false;
        }
    }

    /**
     * The last segment of a URL's path, without its query.
     */
    public static String getFileName(String url)
    {
        String path = url;
        int end = path.indexOf('?');
        if(end >= 0)
        {
            path = path.substring(0, end);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
