package com.evbetor.dotdot;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Lends the private screenshot.jpg that ResultActivity.share writes, read-only, to the app the user
 * shares it with. The provider is not exported: only a read grant on the shared Uri opens it.
 */
public class ScreenshotProvider extends ContentProvider {
    /** The file in the app's files directory that share writes and this provider opens. */
    static final String FILE_NAME = "screenshot.jpg";
    static final Uri SCREENSHOT = Uri.parse("content://com.evbetor.dotdot.screenshot/" + FILE_NAME);

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Every Uri opens the one screenshot, so no path outside the files directory is reached.
        File screenshot = new File(getContext().getFilesDir(), FILE_NAME);
        return ParcelFileDescriptor.open(screenshot, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
