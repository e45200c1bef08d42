/*
 * Takes a video path from the launching intent, reads the clip's length and shows the clip on a
 * trimmer timeline, with a segmented control to choose how much to speed it up. Tapping the done
 * menu item calls startProcessing. That method requests an interstitial ad, sets the shared
 * VideoProcessor time range to the whole clip when both ends are still zero, and starts a
 * background task. The task builds a setpts filter from speedIndex and writes a timestamped mp4
 * under the VideoProcessor folder. It then opens SaveVideoActivity and closes this screen, with
 * static VideoProcessor fields carrying times and durations between the steps.
 */
package click.fastmotionvideo.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import click.fastmotionvideo.EditModel.Extra.VideoEditTrimmer;
import click.fastmotionvideo.R;
import click.fastmotionvideo.Splash.AdConfig;
import click.fastmotionvideo.util.VideoProcessor;

import co.ceryle.segmentedbutton.SegmentedButtonGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;

public class FastMotionActivity extends AppCompatActivity {

    /**
     * Stays null when the layout has no timeLine view, and setupTrimmer then skips all
     * configuration.
     */
    private VideoEditTrimmer trimmer;
    /**
     * File Uri built from videoPath in onCreate and handed to the trimmer for playback.
     */
    private Uri videoUri;
    private String videoPath;
    /**
     * Clip length in seconds from getVideoDuration, or 0 when it can't be read. It becomes endTime
     * and originalDuration when no range has been set.
     */
    private float maxDuration;
    /**
     * One-based speed choice: setupSpeedButtons stores the button position plus one. The default
     * of 1 means processing without any tap uses the 0.50 factor.
     */
    private int speedIndex = 1;
    /**
     * setpts expression chosen in doInBackground and passed to VideoProcessor.processVideo.
     */
    private String filterCommand;

    private void setupTrimmer() {
        trimmer = findViewById(R.id.timeLine);
        if (trimmer != null) {
            trimmer.setMaxDuration(maxDuration);
            trimmer.setVideoURI(videoUri);
            trimmer.setVideoInformationVisibility(true);
        }
    }

    /**
     * Reads the "videopath" extra that VideoGalleyActivity.onItemClick puts in the bundle.
     * onCreate passes the result to new File, which throws on null, so the extra must be present.
     */
    String getVideoPath() {
        return getIntent().getStringExtra("videopath");
    }

    void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Fast Video");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.inflateMenu(R.menu.menu_done);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only the done item starts work; returning false leaves the event unconsumed.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menu_videodone) {
                    startProcessing();
                }
                return false;
            }
        });
    }

    /**
     * Called from the done item. The ad and the encoding run independently: the task is started
     * right away and does not wait for the ad.
     */
    void startProcessing() {

        //----------------Google ad started--------------------------------------------------------------

        final InterstitialAd interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(AdConfig.interstitialAdUnitId);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
                .build();
        interstitial.loadAd(adRequest);
        // Shows the ad at once only if it has already loaded; otherwise onAdLoaded below shows it
        // when loading finishes.
        if (interstitial.isLoaded()) {
            interstitial.show();

        }
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdLoaded() {
                if (interstitial.isLoaded()) {
                    interstitial.show();
                }
            }
        });
        //----------------Google ad Ended--------------------------------------------------------------
        if (VideoProcessor.startTime == 0 && VideoProcessor.endTime == 0) {
            VideoProcessor.startTime = 0;
            VideoProcessor.endTime = maxDuration;
            VideoProcessor.originalDuration = maxDuration;
        }


        // onPreExecute runs first on the UI thread, then doInBackground runs on a worker thread.
        new ProcessVideoTask().execute();
    }

    /**
     * Encodes on a worker thread behind a blocking progress dialog, then hands off to the
     * saved-videos list.
     */
    private class ProcessVideoTask extends AsyncTask<Void, Void, Void> {
        private String outputPath;
        ProgressDialog progressDialog;

        @Override
        protected Void doInBackground(Void... params) {
            // The output name holds the current time to the second and then the date, in
            // hh_mm_ss_dd_MM_yyyy form with hh on the 12-hour clock.
            CharSequence tempName = DateFormat
                    .format("hh_mm_ss_dd_MM_yyyy", new Date());

            // The path is rootPath + folderName + "/Fast_<time>.mp4". VideoGalleyActivity.onCreate
            // calls createFolder with the same folderName.
            outputPath = VideoProcessor.rootPath + VideoProcessor.folderName + "/Fast_" + tempName + ".mp4";

            MediaScannerConnection.scanFile(FastMotionActivity.this,
                    new String[]{outputPath}, new String[]{"video/mp4"}, null);

            // setpts scales each frame timestamp, so the factor is the inverse of the speed-up:
            // 0.50 is 2x, 0.33 about 3x, 0.25 4x, 0.20 5x, 0.16 about 6x. A 10 s clip at index 3
            // becomes 2.5 s. outputDuration is originalDuration times the factor. Outside 1..5 the
            // field keeps its previous value.
            if (speedIndex == 1) {
                filterCommand = "setpts=0.50*PTS";
                VideoProcessor.outputDuration = VideoProcessor.originalDuration * 0.50f;
            } else if (speedIndex == 2) {
                filterCommand = "setpts=0.33*PTS";
                VideoProcessor.outputDuration = VideoProcessor.originalDuration * 0.33f;
            } else if (speedIndex == 3) {
                filterCommand = "setpts=0.25*PTS";
                VideoProcessor.outputDuration = VideoProcessor.originalDuration * 0.25f;
            } else if (speedIndex == 4) {
                filterCommand = "setpts=0.20*PTS";
                VideoProcessor.outputDuration = VideoProcessor.originalDuration * 0.20f;
            } else if (speedIndex == 5) {
                filterCommand = "setpts=0.16*PTS";
                VideoProcessor.outputDuration = VideoProcessor.originalDuration * 0.16f;
            }

            System.out.println("input = " + videoPath);
            System.out.println("output = " + outputPath);
            // Called on the worker thread; the task moves on to onPostExecute only after this call
            // returns.
            VideoProcessor.processVideo(videoPath, filterCommand, outputPath);

            // Registers the written file as video/mp4 with the media scanner so media-store
            // queries can list it.
            MediaScannerConnection.scanFile(FastMotionActivity.this,
                    new String[]{outputPath}, new String[]{"video/mp4"}, null);
            System.out.println("input = " + videoPath);
            System.out.println("output = " + outputPath);
            return null;
        }

        @Override
        protected void onPreExecute() {
            // An indeterminate, non-cancelable dialog stops the user from backing out or tapping
            // done again while encoding runs.
            progressDialog = new ProgressDialog(FastMotionActivity.this);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Void result) {
            // CLEAR_TOP removes any activities above an existing SaveVideoActivity in the task.
            // finish then drops this editor, so going back from the list does not return here.
            Intent intent = new Intent(getApplicationContext(), SaveVideoActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            progressDialog.dismiss();
            startActivity(intent);
            finish();
        }
    }

    /**
     * Returns the length in seconds from the container metadata, e.g. "12345" ms becomes 12.345f.
     * It returns 0 when videoPath is null or when an IllegalArgumentException (including a
     * NumberFormatException from parsing) or a NullPointerException is thrown. Any other runtime
     * error retries with setDataSource given an empty header map.
     */
    public float getVideoDuration() {
        float videoDuration = 0;
        MediaMetadataRetriever retriever = null;
        try {
            if (videoPath != null) {
                retriever = new MediaMetadataRetriever();
                retriever.setDataSource(videoPath);
                videoDuration = Long.parseLong(retriever
                        .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000.0F;
            }
        } catch (IllegalArgumentException e) {
        } catch (NullPointerException e) {
        } catch (RuntimeException e) {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoPath, new HashMap<String, String>());
            videoDuration = Long.parseLong(retriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000.0F;
        }
        // Releases the retriever whether or not reading succeeded, since it holds native
        // resources.
        if (retriever != null) {
            try {
                retriever.release();
            } catch (IOException e) {
            }
        }
        return videoDuration;
    }

    void setupSpeedButtons() {
        SegmentedButtonGroup segmentedButtonGroup = findViewById(R.id.segmentedButtonGroup);
        segmentedButtonGroup.setOnClickedButtonPosition(new SegmentedButtonGroup.OnClickedButtonPosition() {

            @Override
            public void onClickedButtonPosition(int position) {
                // Position 0 maps to index 1 (0.50) and position 4 maps to index 5 (0.16), the
                // last case doInBackground handles.
                speedIndex = position + 1;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_motion);
        // The banner is created in code and added to the adView container only when AdConfig
        // allows ads.
        if (AdConfig.canShowAds(this)) {
            AdView mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(AdConfig.bannerAdUnitId);
            RelativeLayout lay = findViewById(R.id.adView);
            lay.addView(mAdView);

            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
        // Order matters: videoPath must be set before getVideoDuration reads it, and maxDuration
        // before setupTrimmer passes it to the trimmer.
        videoPath = getVideoPath();
        videoUri = Uri.fromFile(new File(videoPath));
        maxDuration = getVideoDuration();
        setupToolbar();
        setupTrimmer();
        setupSpeedButtons();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Supplies the done item to the options menu of the support action bar that setupToolbar
        // installs.
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }
}
