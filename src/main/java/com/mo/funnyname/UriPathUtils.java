/*
 * Resolves a picked image Uri to a filesystem path by querying the content provider for the DATA
 * column of its row. A document Uri is first mapped to an image id in the shared media store,
 * while any other Uri is queried directly. Each variant returns null when no row comes back.
 */
package com.mo.funnyname;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * The file path behind an image Uri from a picker, read from the media store's DATA column.
 */
public class UriPathUtils {

    /** A document Uri names its media store row by the id after the ':' of its document id. */
    public static String getRealPathApi19(Context context, Uri uri) {
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // For a document id such as image:7 the split gives [image, 7], and 7 is used. An id
            // without ':' is used whole, because its last element is then the entire id.
            String[] parts = DocumentsContract.getDocumentId(uri).split(":");
            // Queries the external images table with the id bound as a selection argument, instead
            // of querying the document Uri itself.
            return queryData(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Media._ID + "=?", new String[]{parts[parts.length - 1]});
        }
        return queryData(context, uri, null, null);
    }

    public static String getRealPathApi11To18(Context context, Uri uri) {
        return queryData(context, uri, null, null);
    }

    public static String getRealPathBelowApi11(Context context, Uri uri) {
        return queryData(context, uri, null, null);
    }

    /** Null when the provider has no such row. */
    private static String queryData(Context context, Uri uri, String selection, String[] args) {
        String[] projection = {MediaStore.Images.Media.DATA};
        // query can return null when the provider is missing or fails; that case becomes a null
        // path below.
        Cursor cursor = context.getContentResolver().query(uri, projection, selection, args, null);
        if (cursor == null) {
            return null;
        }
        try {
            // An empty cursor gives null. getColumnIndexOrThrow throws IllegalArgumentException if
            // the provider leaves out the DATA column. The finally block closes the cursor on
            // every path, including that throw.
            return cursor.moveToFirst()
                    ? cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)) : null;
        } finally {
            cursor.close();
        }
    }
}
