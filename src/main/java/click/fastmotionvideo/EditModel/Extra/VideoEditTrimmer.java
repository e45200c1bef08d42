/*
 * Builds a vertical layout with the video view over the start bar, the end bar and a hidden text
 * line, and keeps VideoProcessor's static trim times in step with the bars. setMaxDuration must
 * run first: it sets both ranges in tenths of a second, puts start at 0 and end at the maximum,
 * and fills the text. It registers the listener last, so its own setProgress calls never reach
 * onProgressChanged. From then on, each bar move goes through onProgressChanged, which either
 * pulls back a bar that crossed the other or writes start, end and their difference in seconds.
 */
package click.fastmotionvideo.EditModel.Extra;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import click.fastmotionvideo.util.VideoProcessor;

import java.util.Locale;

/**
 * Shows the video above two bars, start and end, in tenths of a second. Moving a bar sets
 * VideoProcessor's startTime, endTime and originalDuration; until then they stay as they are.
 */
public class VideoEditTrimmer extends LinearLayout implements SeekBar.OnSeekBarChangeListener {
    private final VideoView videoView;
    private final SeekBar startBar;
    private final SeekBar endBar;
    private final TextView information;

    public VideoEditTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        videoView = new VideoView(context);
        startBar = new SeekBar(context);
        endBar = new SeekBar(context);
        information = new TextView(context);
        // Zero height with weight 1 gives the video all the height left after the two bars and the
        // text.
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(startBar);
        addView(endBar);
        addView(information);
        // The text stays hidden until setVideoInformationVisibility(true) is called.
        information.setVisibility(GONE);
    }

    public void setVideoURI(Uri uri) {
        videoView.setVideoURI(uri);
    }

    public void setMaxDuration(float seconds) {
        // For example 4.0 s gives 40 steps of 0.1 s, and rounding keeps 3.96 s at 40 instead of
        // cutting it to 39.
        int tenths = Math.round(seconds * 10);
        startBar.setMax(tenths);
        endBar.setMax(tenths);
        startBar.setProgress(0);
        endBar.setProgress(tenths);
        showInformation();
        startBar.setOnSeekBarChangeListener(this);
        endBar.setOnSeekBarChangeListener(this);
    }

    public void setVideoInformationVisibility(boolean visible) {
        information.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // A crossed pair is clamped by setting the moved bar to the other's value. That
        // setProgress call re-enters this method with equal values, and the re-entry writes the
        // times. For example, with end at 30, moving start to 35 sets it back to 30, giving 3.0 s,
        // 3.0 s and a length of 0.
        if (startBar.getProgress() > endBar.getProgress()) {
            SeekBar other = bar == startBar ? endBar : startBar;
            bar.setProgress(other.getProgress());
            return;
        }
        VideoProcessor.startTime = startBar.getProgress() / 10f;
        VideoProcessor.endTime = endBar.getProgress() / 10f;
        VideoProcessor.originalDuration = VideoProcessor.endTime - VideoProcessor.startTime;
        showInformation();
    }

    private void showInformation() {
        float start = startBar.getProgress() / 10f;
        float end = endBar.getProgress() / 10f;
        // Locale.US keeps a dot as the decimal mark whatever the device's language.
        information.setText(String.format(Locale.US, "%.1f s - %.1f s (%.1f s)", start, end, end - start));
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }
}
