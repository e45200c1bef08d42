/*
 * Answers every query with a MatrixCursor built from the caller's projection. A query on the
 * thumbnails URI returns one row only when the selection asks for video id 1; a query on any other
 * URI returns the two video rows. Values are added by column name, so a column outside the
 * projection is dropped, and a projected column this code does not fill stays null. The insert,
 * update, delete and type methods do nothing and return null or 0.
 */
package click.fastmotionvideo.Activity;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

/** Stand-in for the MediaStore, which Robolectric lacks: two videos, only the first with a thumbnail. */
public class MediaStoreStandIn extends ContentProvider {
    /**
     * The path is relative to the test's working directory and points at a real image, so decoding
     * it gives a bitmap.
     */
    static final String THUMBNAIL = "src/main/res/drawable/video_placeholder.png";

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        if (uri.equals(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI)) {
            // The selection must match this text exactly, so video 2, or the same test written
            // differently, gets an empty cursor and so a placeholder.
            if (selection.equals(MediaStore.Video.Thumbnails.VIDEO_ID + "=1")) {
                cursor.newRow().add(MediaStore.Video.Thumbnails.DATA, THUMBNAIL).add(MediaStore.Video.Thumbnails.VIDEO_ID, 1);
            }
            return cursor;
        }
        // Durations are in milliseconds and sizes in bytes. 65000 ms shows as 1:05 and 1572864
        // bytes as 1.5 MB; 4000 ms shows as 0:04 and 524288 bytes as 0.5 MB.
        addVideo(cursor, 1, "/sdcard/DCIM/holiday.mp4", "holiday", 65000, 1572864);
        addVideo(cursor, 2, "/sdcard/DCIM/birthday.mp4", "birthday", 4000, 524288);
        return cursor;
    }

    private static void addVideo(MatrixCursor cursor, int id, String path, String title, long duration, long size) {
        cursor.newRow().add(MediaStore.Video.Media._ID, id).add(MediaStore.Video.Media.DATA, path)
                .add(MediaStore.Video.Media.TITLE, title).add(MediaStore.Video.Media.DURATION, duration)
                .add(MediaStore.Video.Media.SIZE, size).add(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
    }

    @Override
    public boolean onCreate() {
        // Returning true reports that the provider loaded.
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
