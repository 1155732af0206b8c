package com.common.sysutil;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * content:// Uris for the app's and external storage's files, through the FileProvider that the
 * manifest declares under the authority "<package>.fileprovider".
 */
public class FileUriProvider {
    public static Uri getUriForFile(Context context, File file) {
        // For package com.st.and.likes.editor the authority is
        // com.st.and.likes.editor.fileprovider; FileProvider throws IllegalArgumentException for a
        // file outside its configured roots.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
