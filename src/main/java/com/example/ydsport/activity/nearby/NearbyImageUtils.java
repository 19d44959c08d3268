/*
 * Static helpers that move image data between Bitmaps, Base64 text, byte arrays and files. The two
 * bitmap builders send the bytes through Base64 into one fixed cache file, ydsport/imageCache.jpg
 * on external storage, and then decode that file. Calls that run at the same time therefore share
 * and overwrite the same file. The other helpers compress a Bitmap to Base64 JPEG, decode Base64
 * into bytes, and read a whole file into a byte array or a Base64 string.
 */
package com.example.ydsport.activity.nearby;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Base64;

import com.example.ydsport.utils.BitmapUtil;
import com.example.ydsport.utils.LogUtil;
import com.example.ydsport.utils.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;


public class NearbyImageUtils
{
    public static Bitmap bitmapFromBytes(byte[] bytes)
    {
        try
        {
            // The Base64 round trip writes the original bytes unchanged. If the write fails, the
            // file is removed and the decode gives null.
            saveBase64ToFile(Base64.encodeToString(bytes, Base64.NO_WRAP), "imageCache.jpg");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return BitmapUtil.decodeFile(Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + File.separator
                + "ydsport"
                + File.separator + "imageCache.jpg");
    }

    /**
     * Writes the same cache file as bitmapFromBytes, then passes the path, w and h to
     * BitmapUtil.decodeSampledFile.
     */
    public static Bitmap bitmapFromBytesScaled(byte[] bytes, int w, int h)
    {
        try
        {
            saveBase64ToFile(Base64.encodeToString(bytes, Base64.NO_WRAP), "imageCache.jpg");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return BitmapUtil.decodeSampledFile(Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + File.separator + "ydsport" + File.separator
                        + "imageCache.jpg",
                w, h);

    }

    /**
     * Creates the ydsport directory if needed and overwrites name with the decoded bytes. The File
     * is returned even when the write failed; it is then removed.
     */
    public static File saveBase64ToFile(String base64Str, String name)
    {
        File dir = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + File.separator + "ydsport");
        // If the directory cannot be made, createNewFile or the stream below throws IOException,
        // which leads to the delete in the catch.
        if (!dir.exists())
        {
            dir.mkdirs();
        }
        File file = null;
        int len = 0;
        ByteArrayInputStream bais = null;
        FileOutputStream fos = null;
        try
        {
            file = new File(dir, name);
            if (!file.exists())
            {
                file.createNewFile();
            }

            // Base64.decode throws IllegalArgumentException on malformed input; this catch does
            // not handle it, so it reaches the caller.
            bais = new ByteArrayInputStream(Base64.decode(base64Str, Base64.NO_WRAP));
            // Copies in 1 KB chunks until read returns -1; e.g. 2500 bytes take writes of 1024,
            // 1024 and 452.
            byte[] buffer = new byte[1024];
            // Opening the stream truncates an existing file, so a shorter image leaves no old
            // bytes at the end.
            fos = new FileOutputStream(file);
            while ((len = bais.read(buffer)) != -1)
            {
                fos.write(buffer, 0, len);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            // no older content may be read back as this one
            file.delete();
        }
        finally
        {
            // Errors on close are ignored; bais holds only memory and is not closed.
            try
            {
                if (fos != null)
                {
                    fos.close();
                }
            }
            catch (IOException e)
            {
            }
        }
        return file;

    }

    public static String encodeBitmapToBase64(Bitmap bmp)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 30 out of 100 gives small, lossy JPEG output whatever the bitmap's source
        // format.
        bmp.compress(Bitmap.CompressFormat.JPEG, 30, baos);

        return Base64.encodeToString(baos.toByteArray(),
                Base64.NO_WRAP);
    }

    public static byte[] decodeBase64(String base64Str)
    {
        // Input that StringUtils.isEmpty accepts returns null without calling decode.
        if (StringUtils.isEmpty(base64Str)) return null;
        return Base64.decode(base64Str, Base64.NO_WRAP);
    }

    public static String encodeFileToBase64(String filePath)
    {
        // Stays empty when reading fails, e.g. when the file is missing and FileInputStream
        // throws.
        String base64Str = "";
        try
        {
            byte[] bytes = readFileBytes(filePath);
            base64Str = Base64.encodeToString(bytes, Base64.NO_WRAP);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return base64Str;
    }

    public static byte[] readFileBytes(String filePath) throws IOException
    {
        File file = new File(filePath);
        long fileSize = file.length();
        // A size above Integer.MAX_VALUE cannot fit in one array, so null is returned instead of
        // an exception.
        if (fileSize > Integer.MAX_VALUE)
        {
            LogUtil.log("file too big...");
            return null;
        }
        FileInputStream fi = new FileInputStream(file);
        byte[] buffer = new byte[(int) fileSize];
        int offset = 0;
        int numRead = 0;
        // read can return fewer bytes than requested, so the loop runs until the array is full or
        // the end of file is reached. The file is closed whether or not the reads succeed.
        try
        {
            while (offset < buffer.length
                    && (numRead = fi.read(buffer, offset, buffer.length - offset)) >= 0)
            {
                offset += numRead;
            }
        }
        finally
        {
            fi.close();
        }
        // A file that shrank during the read ends short of the array length and is reported as an
        // IOException.
        if (offset != buffer.length)
        {
            throw new IOException("Could not completely read file "
                    + file.getName());
        }
        return buffer;
    }
}
