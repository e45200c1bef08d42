/*
 * Queries the media store for every external video and builds one VideoItem per row, holding
 * thumbnail path, title, MIME type, duration and size. The items are shown in a list. Tapping a
 * row reads the file path from the same cursor at that position and opens FastMotionActivity with
 * it under "videopath". A banner from the Facebook ads library is added when a network is
 * available. onCreate also creates the VideoProcessor output folder.
 */
package click.fastmotionvideo.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import click.fastmotionvideo.R;
import click.fastmotionvideo.Splash.AdConfig;
import click.fastmotionvideo.adapter.GalleryVideoAdapter;
import click.fastmotionvideo.util.VideoItem;
import click.fastmotionvideo.util.VideoProcessor;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.ArrayList;

/**
 * Handles its own row taps through onItemClick.
 */
public class VideoGalleyActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    ListView listView;
    /**
     * Kept as a field so onItemClick can map a row to a file. loadVideos adds exactly one item per
     * cursor row, in cursor order, so list position n is cursor row n.
     */
    Cursor cursor;


    /**
     * Must run before loadVideos, which sets the adapter and click listener on this view.
     */
    public void initListView() {
        //datasource init
        listView = findViewById(R.id.ListView);
    }

    public void loadVideos() {
        //CONTENT PROVIDER
        String[] thumbnailProjection = new String[]{MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.VIDEO_ID};
        String[] videoProjection = {MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.MIME_TYPE};
        // A null selection and sort order mean every external video in the provider's default
        // order. managedQuery ties the cursor to the activity's lifecycle, so it is not closed
        // here.
        cursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoProjection, null, null, null);

        ArrayList<VideoItem> videos = new ArrayList<>();
        // An empty media store makes moveToFirst false, and the list gets an empty adapter.
        if (cursor.moveToFirst()) {
            do {
                VideoItem video = new VideoItem();

                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                // One thumbnail query per video, filtered by VIDEO_ID = id. picPath stays unset
                // when no thumbnail row exists.
                Cursor thumbCursor = managedQuery(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbnailProjection, MediaStore.Video.Thumbnails.VIDEO_ID + "=" + id, null, null);

                if (thumbCursor.moveToFirst()) {
                    video.picPath = thumbCursor.getString(thumbCursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                    Log.v("", video.picPath);
                }

                video.dataPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                video.videoName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.TITLE));
                Log.v("", video.videoName);
                video.mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE));
                Log.v("", video.mimeType);
                // Duration and size are passed as raw strings; VideoItem converts them.
                video.setDuration(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)));
                video.setVideoSize(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)));
                videos.add(video);

            } while (cursor.moveToNext());
        }

        //set datasource
        listView.setAdapter(new GalleryVideoAdapter(this, videos));
        listView.setOnItemClickListener(this);


    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_galley);

        RelativeLayout lay = findViewById(R.id.adView);
        // The banner container stays visible only if a network is found; otherwise it keeps its
        // layout state.
        if (isNetworkAvailable()){
            lay.setVisibility(View.VISIBLE);

            //FACEBOOK ADS
            String placementId = AdConfig.facebookPlacementId;
            // Fixed 320x50 banner built from the configured placement id and added to the
            // container before loading.
            AdView bannerAdview = new AdView(this, placementId, AdSize.BANNER_320_50);
            lay.addView(bannerAdview);
            bannerAdview.loadAd();





        }
        initListView();
        loadVideos();
        // Runs on each launch; FastMotionActivity builds its output path under this same
        // folderName.
        VideoProcessor.createFolder(VideoProcessor.folderName);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // moveToPosition returns false for a position outside the cursor, and then nothing is
        // opened.
        if (cursor.moveToPosition(position)) {
            int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);

            String dataPath = cursor.getString(dataIndex);


            Bundle bundle = new Bundle();
            // The key must match the one FastMotionActivity.getVideoPath reads.
            bundle.putString("videopath", dataPath);

            Intent intent = new Intent(getApplicationContext(), FastMotionActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);

        }

    }

}
