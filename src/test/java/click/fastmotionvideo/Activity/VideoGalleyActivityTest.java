/*
 * Runs the gallery list against MediaStoreStandIn, registered under "media", the authority of
 * MediaStore URIs, so the activity's MediaStore queries reach its two videos. The tests cover the
 * rows, the creation of the app folder, a banner that shows or hides with the network, a tap that
 * opens FastMotionActivity with the row's path, and Home finishing the screen.
 */
package click.fastmotionvideo.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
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

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VideoGalleyActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
    }

    /** The README's start command: the launcher from the manifest over two videos, its rows printed. */
    @Test
    public void start() throws Exception {
        // The launch intent is resolved from the manifest, so the test opens whichever activity is
        // marked as launcher and then asserts that it is the gallery.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        ListView list = activity.findViewById(R.id.ListView);
        for (int i = 0; i < list.getCount(); i++) {
            System.out.println("row " + i + ": " + row(list, i));
        }
        assertTrue(activity instanceof VideoGalleyActivity);
        assertEquals(2, list.getCount());
        // 65000 ms is 65 s, shown as 1:05, and 1572864 / 1048576 = 1.5 MB. Video 1 has a thumbnail
        // row, so a decoded picture is shown.
        assertEquals("holiday 1:05 1.5 MB thumbnail", row(list, 0));
        // 4000 ms shows as 0:04 and 524288 / 1048576 = 0.5 MB. Video 2 has no thumbnail row, so
        // the placeholder is shown.
        assertEquals("birthday 0:04 0.5 MB placeholder", row(list, 1));
        assertTrue(new File(VideoProcessor.rootPath + VideoProcessor.folderName).isDirectory());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void withoutNetworkTheBannerIsHidden() {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        VideoGalleyActivity activity = Robolectric.setupActivity(VideoGalleyActivity.class);
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void aTapOpensTheFastMotionScreenWithThatPath() {
        VideoGalleyActivity activity = Robolectric.setupActivity(VideoGalleyActivity.class);
        ListView list = activity.findViewById(R.id.ListView);
        // Position 1 is the birthday video, so its path must travel in the "videopath" extra.
        list.performItemClick(null, 1, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FastMotionActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("/sdcard/DCIM/birthday.mp4", started.getStringExtra("videopath"));
    }

    @Test
    public void theHomeButtonClosesTheList() {
        VideoGalleyActivity activity = Robolectric.setupActivity(VideoGalleyActivity.class);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    private static String row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        ImageView thumbnail = row.findViewById(R.id.thumbnail);
        // Robolectric's drawable shadow records the resource id a drawable was made from. A bitmap
        // decoded from picPath does not carry the placeholder's id, so it counts as a thumbnail.
        boolean placeholder = shadowOf(thumbnail.getDrawable()).getCreatedFromResId() == R.drawable.video_placeholder;
        return text(row, R.id.title) + " " + text(row, R.id.duration) + " " + text(row, R.id.size) + " "
                + (placeholder ? "placeholder" : "thumbnail");
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
