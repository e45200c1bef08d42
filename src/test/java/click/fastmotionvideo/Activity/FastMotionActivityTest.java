/*
 * Drives FastMotionActivity under Robolectric on a four-second MP4 from the test resources. It
 * checks the toolbar, the trimmer, the speed buttons, the ad holder, and the copy that Done writes
 * into the app folder. setUp points VideoProcessor at a new temporary root, resets the static trim
 * times, and registers a 4000 ms duration for the file with the metadata shadow, because the
 * shadow only returns metadata added to it. Any AsyncTask then runs on the calling thread, so
 * Done's work has finished when the assertions run.
 */
package click.fastmotionvideo.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;

import click.fastmotionvideo.EditModel.Extra.VideoEditTrimmer;
import click.fastmotionvideo.R;
import click.fastmotionvideo.util.VideoProcessor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FastMotionActivityTest {
    private File video;

    @Before
    public void setUp() throws Exception {
        // A new directory for each test keeps copies from earlier tests out of getVideos counts.
        VideoProcessor.rootPath = Files.createTempDirectory("storage") + File.separator;
        VideoProcessor.createFolder(VideoProcessor.folderName);
        // Static fields survive from one test to the next in the same JVM, so the trim times are
        // cleared here.
        VideoProcessor.startTime = 0;
        VideoProcessor.endTime = 0;
        video = File.createTempFile("four_seconds", ".mp4");
        Files.copy(getClass().getResourceAsStream("/four_seconds.mp4"), video.toPath(), StandardCopyOption.REPLACE_EXISTING);
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(video.getPath()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * The "videopath" extra names the file the screen opens, and setup() takes the activity
     * through create, start and resume.
     */
    private FastMotionActivity open(String path) {
        Intent intent = new Intent().putExtra("videopath", path);
        return Robolectric.buildActivity(FastMotionActivity.class, intent).setup().get();
    }

    /**
     * Done is fired through the toolbar's menu item, then the main looper is idled so that work
     * posted by the handler runs before the test goes on.
     */
    private static void done(FastMotionActivity activity) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_videodone, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the copy's first track and checks that it is the video track. It also checks that the
     * track starts on a sync sample, meaning sample 1 is listed or there is no sync table, which
     * makes every sample a sync sample. It returns the duration divided by the timescale, in
     * seconds.
     */
    private static double seconds(String path) throws Exception {
        Track track = MovieCreator.build(path).getTracks().get(0);
        assertEquals("vide", track.getHandler());
        assertTrue(track.getSyncSamples() == null || track.getSyncSamples()[0] == 1);
        return (double) track.getDuration() / track.getTrackMetaData().getTimescale();
    }

    @Test
    public void theScreenShowsTheTrimmerAndTheSpeeds() {
        FastMotionActivity activity = open(video.getPath());
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Fast Video", toolbar.getTitle());
        assertTrue(toolbar.getNavigationIcon() != null);
        assertEquals("Done", toolbar.getMenu().findItem(R.id.menu_videodone).getTitle());
        VideoEditTrimmer trimmer = activity.findViewById(R.id.timeLine);
        // Child 3 is the trimmer's text line, hidden by default, so the screen must have switched
        // it on.
        assertEquals(View.VISIBLE, trimmer.getChildAt(3).getVisibility());
        ViewGroup speeds = activity.findViewById(R.id.segmentedButtonGroup);
        // The five buttons read 2x to 6x in order.
        for (int i = 0; i < 5; i++) {
            assertEquals((i + 2) + "x", ((Button) speeds.getChildAt(i)).getText());
        }
        // The ad holder must have received exactly one view.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.adView)).getChildCount());
    }

    @Test
    public void doneAtFourTimesWritesAOneSecondCopyAndOpensTheSavedList() throws Exception {
        FastMotionActivity activity = open(video.getPath());
        assertEquals(4.0f, activity.getVideoDuration(), 0.001f);
        ((ViewGroup) activity.findViewById(R.id.segmentedButtonGroup)).getChildAt(2).performClick();
        done(activity);
        List<String> copies = VideoProcessor.getVideos(VideoProcessor.folderName);
        assertEquals(1, copies.size());
        // The name must be Fast_ followed by digits and underscores only, ending in .mp4.
        assertTrue(new File(copies.get(0)).getName().matches("Fast_[0-9_]+\\.mp4"));
        assertEquals(1.0, seconds(copies.get(0)), 0.01);
        // After writing the copy, the screen starts SaveVideoActivity and finishes.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveVideoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theBarsTrimTheCopyAndKeepStartBeforeEnd() throws Exception {
        FastMotionActivity activity = open(video.getPath());
        VideoEditTrimmer trimmer = activity.findViewById(R.id.timeLine);
        SeekBar start = (SeekBar) trimmer.getChildAt(1);
        SeekBar end = (SeekBar) trimmer.getChildAt(2);
        // End goes to 30 (3.0 s). Start at 35 would pass it, so the trimmer clamps start to 30,
        // giving 3.0 s and a length of 0.
        end.setProgress(30);
        start.setProgress(35);
        assertEquals(3.0f, VideoProcessor.startTime, 0.001f);
        assertEquals(0.0f, VideoProcessor.originalDuration, 0.001f);
        // Start at 10 gives 1.0 s to 3.0 s, a 2 s cut. No speed button is tapped, and the copy is
        // expected to be 2 / 2 = 1 s.
        start.setProgress(10);
        assertEquals(2.0f, VideoProcessor.originalDuration, 0.001f);
        done(activity);
        assertEquals(1.0, seconds(VideoProcessor.getVideos(VideoProcessor.folderName).get(0)), 0.01);
    }

    @Test
    public void aFileThatIsNotAVideoHasNoLengthAndGivesNoCopy() throws Exception {
        // A text file with an .mp4 name gives a length of 0. Done must write no copy, yet the
        // screen still finishes.
        File text = File.createTempFile("not_a_video", ".mp4");
        Files.write(text.toPath(), "not a video".getBytes());
        FastMotionActivity activity = open(text.getPath());
        assertEquals(0.0f, activity.getVideoDuration(), 0.0f);
        done(activity);
        assertEquals(0, VideoProcessor.getVideos(VideoProcessor.folderName).size());
        assertTrue(activity.isFinishing());
    }
}
