/*
 * Checks SaveVideoActivity's list of copies in the app folder. Rows show file names in sorted
 * order, and a tap starts a viewer for a content URI with read permission. A long press opens a
 * dialog that deletes only on Yes, and with no network the ad area is gone and Back finishes the
 * screen. Before each activity is built, setUp creates two empty files, Fast_a.mp4 and Fast_b.mp4,
 * in the folder under Robolectric's external storage directory.
 */
package click.fastmotionvideo.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import click.fastmotionvideo.R;
import click.fastmotionvideo.util.VideoProcessor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SaveVideoActivityTest {
    private File folder;

    @Before
    public void setUp() throws Exception {
        VideoProcessor.rootPath = Environment.getExternalStorageDirectory() + File.separator;
        VideoProcessor.createFolder(VideoProcessor.folderName);
        folder = new File(VideoProcessor.rootPath + VideoProcessor.folderName);
        new File(folder, "Fast_a.mp4").createNewFile();
        new File(folder, "Fast_b.mp4").createNewFile();
    }

    private static String name(ListView list, int position) {
        // Builds a new row with no recycled view and reads its text, which is the bare file name.
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }

    @Test
    public void listsTheCopiesAndATapPlaysOne() {
        SaveVideoActivity activity = Robolectric.setupActivity(SaveVideoActivity.class);
        ListView list = activity.findViewById(R.id.lstfavouriteVideo);
        assertEquals(2, list.getCount());
        assertEquals("Fast_a.mp4", name(list, 0));
        assertEquals("Fast_b.mp4", name(list, 1));
        // Position 1 is Fast_b.mp4, the second name in sorted order.
        list.performItemClick(null, 1, 1);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/*", view.getType());
        assertEquals("content", view.getData().getScheme());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The provider behind the URI gives the display name in column 0 and the size in column 1.
        // The file was created empty, so the size is 0.
        Cursor file = activity.getContentResolver().query(view.getData(), null, null, null, null);
        assertTrue(file.moveToFirst());
        assertEquals("Fast_b.mp4", file.getString(0));
        assertEquals(0, file.getLong(1));
    }

    private static void longPressAndAnswer(ListView list, int position, int button) {
        // Calls the long-press listener directly, passing the position as both position and id,
        // with no row view.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure to delete ?.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // After the button is pressed, the main looper is idled so work the handler posts, such as
        // redrawing the list, has run before the assertions.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void yesDeletesTheCopyAndNoKeepsIt() {
        SaveVideoActivity activity = Robolectric.setupActivity(SaveVideoActivity.class);
        ListView list = activity.findViewById(R.id.lstfavouriteVideo);
        // No leaves both files. Yes on row 0 then removes Fast_a.mp4 from disk and from the list.
        longPressAndAnswer(list, 0, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, folder.list().length);
        longPressAndAnswer(list, 0, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, list.getCount());
        assertEquals("Fast_b.mp4", name(list, 0));
        assertTrue(!new File(folder, "Fast_a.mp4").exists());
    }

    @Test
    public void withoutNetworkTheAdIsGoneAndBackCloses() {
        Context context = RuntimeEnvironment.getApplication();
        // With no active network, the connectivity check reports no connection before the activity
        // is built.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SaveVideoActivity activity = Robolectric.setupActivity(SaveVideoActivity.class);
        assertEquals(View.GONE, activity.findViewById(R.id.adviewer).getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
