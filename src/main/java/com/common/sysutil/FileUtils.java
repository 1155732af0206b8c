/*
 * Gives a saved file's shareable content Uri by passing it to FileUriProvider, so every caller
 * resolves through the same authority.
 */
package com.common.sysutil;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FileUtils {
    /** The shareable content:// Uri of a saved file. */
    public static Uri getContentUri(Context context, File file) {
        return FileUriProvider.getUriForFile(context, file);
    }
}
