package click.fastmotionvideo.util;

import android.os.Environment;
import android.util.Log;

import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.mp4parser.muxer.tracks.ClippedTrack;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The app's folder and the fast copy: times are in seconds.
 */
public class VideoProcessor {
    public static String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    public static String folderName = "FastMotionVideo";
    public static float startTime;
    public static float endTime;
    public static float originalDuration;
    public static float outputDuration;

    /** Makes rootPath + folderName when it is missing. */
    public static void createFolder(String folderName) {
        File folder = new File(rootPath + folderName);
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }

    /** The absolute paths of the files in rootPath + folderName, sorted by name; empty when it is missing. */
    public static ArrayList<String> getVideos(String folderName) {
        ArrayList<String> videos = new ArrayList<>();
        File[] files = new File(rootPath + folderName).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                videos.add(file.getAbsolutePath());
            }
        }
        return videos;
    }

    /**
     * Writes at outputPath the input's video track cut to startTime..endTime, every timestamp scaled by
     * the factor F of filterCommand "setpts=F*PTS". The cut begins at the sync sample at or before
     * startTime, so that the copy decodes. The sound is left out, as it would no longer match.
     */
    public static void processVideo(String inputPath, String filterCommand, String outputPath) {
        try {
            double factor = Double.parseDouble(filterCommand.replaceAll("[^0-9.]", ""));
            Track video = null;
            for (Track track : MovieCreator.build(inputPath).getTracks()) {
                if ("vide".equals(track.getHandler())) {
                    video = track;
                }
            }
            if (video == null) {
                Log.e("VideoProcessor", "no video track in " + inputPath);
                return;
            }
            long timescale = video.getTrackMetaData().getTimescale();
            long[] durations = video.getSampleDurations();
            long[] syncSamples = video.getSyncSamples();
            int from = 0;
            int to = durations.length;
            long time = 0;
            for (int i = 0; i < durations.length; i++) {
                double seconds = (double) time / timescale;
                if (seconds <= startTime && isSyncSample(syncSamples, i + 1)) {
                    from = i;
                }
                if (seconds >= endTime) {
                    to = i;
                    break;
                }
                time += durations[i];
            }
            Movie movie = new Movie();
            movie.addTrack(new ClippedTrack(video, from, to));
            video.getTrackMetaData().setTimescale(Math.round(timescale / factor));
            FileOutputStream output = new FileOutputStream(outputPath);
            new DefaultMp4Builder().build(movie).writeContainer(output.getChannel());
            output.close();
        } catch (Exception e) {
            Log.e("VideoProcessor", "cannot make a fast copy of " + inputPath, e);
        }
    }

    /** syncSamples is 1-based and null when every sample is a sync sample. */
    private static boolean isSyncSample(long[] syncSamples, long sample) {
        return syncSamples == null || Arrays.binarySearch(syncSamples, sample) >= 0;
    }
}
