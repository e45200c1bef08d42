package click.fastmotionvideo.util;

import java.util.Locale;

/**
 * One MediaStore video as the list shows it: duration as m:ss and size in MB with one decimal.
 */
public class VideoItem {
    public String picPath;
    public String dataPath;
    public String videoName;
    public String mimeType;
    public String duration;
    public String videoSize;

    /** Takes MediaStore's DURATION, in milliseconds. */
    public void setDuration(String milliseconds) {
        long seconds = Long.parseLong(milliseconds) / 1000;
        duration = String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /** Takes MediaStore's SIZE, in bytes. */
    public void setVideoSize(String bytes) {
        videoSize = String.format(Locale.US, "%.1f MB", Long.parseLong(bytes) / (1024f * 1024f));
    }
}
