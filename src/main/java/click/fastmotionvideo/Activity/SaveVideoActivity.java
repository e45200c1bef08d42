/*
 * Lists the videos in the VideoProcessor folder. A tap opens one in an external player, and a long
 * press deletes one after a yes/no confirmation. A native ad is shown only while a network
 * connection is active or connecting. The tap and delete handlers do not read the adapter: each
 * calls VideoProcessor.getVideos again and indexes the fresh list by row position. Rows therefore
 * match files only while that call returns the same order it gave when the adapter was built.
 */
package click.fastmotionvideo.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import click.fastmotionvideo.R;
import click.fastmotionvideo.adapter.FavouriteVideoAdapter;
import click.fastmotionvideo.util.VideoProcessor;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import java.io.File;

public class SaveVideoActivity extends BaseActivity {

    private ListView listView;
    /**
     * Replaced by a new adapter after each delete instead of being edited in place.
     */
    FavouriteVideoAdapter adapter;
    private LinearLayout adContainer;

    public void setupList() {
        listView = findViewById(R.id.lstfavouriteVideo);

        // The adapter gets its own list from getVideos; the click handlers below fetch another
        // one.
        adapter = new FavouriteVideoAdapter(SaveVideoActivity.this, VideoProcessor.getVideos(VideoProcessor.folderName));
        listView.setAdapter(adapter);
        System.out.println("DD--" + VideoProcessor.getVideos(VideoProcessor.folderName));
        System.out.println("DD--" + VideoProcessor.getVideos(VideoProcessor.folderName).size());

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                String currentVideoPath = VideoProcessor.getVideos(VideoProcessor.folderName).get(position);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // FileProvider turns the path into a content Uri under the authority packageName +
                // ".fileprovider". It throws IllegalArgumentException if the file lies outside the
                // paths that provider shares.
                intent.setDataAndType(FileProvider.getUriForFile(SaveVideoActivity.this,
                        getPackageName() + ".fileprovider", new File(currentVideoPath)), "video/*");
                // The read grant lets the receiving player open the content Uri without its own
                // storage access.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> a, View v, final int position, long id) {
                System.out.println("DDD-");
                AlertDialog.Builder builder = new AlertDialog.Builder(SaveVideoActivity.this);
                builder
                        .setMessage("Are you sure to delete ?.");
                // A cancelable dialog can be dismissed by back or an outside tap, which deletes
                // nothing.
                builder.setCancelable(true);
                builder.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // delete the selected video and reload the list
                                String currentVideoPath = VideoProcessor.getVideos(VideoProcessor.folderName).get(position);
                                File videoFile = new File(currentVideoPath);
                                // A missing file is skipped, and the list below is rebuilt either
                                // way.
                                if (videoFile.exists()) {
                                    videoFile.delete();
                                }
                                listView = findViewById(R.id.lstfavouriteVideo);
                                // A fresh listing and a new adapter drop the removed row from the
                                // screen.
                                adapter = new FavouriteVideoAdapter(SaveVideoActivity.this, VideoProcessor.getVideos(VideoProcessor.folderName));
                                listView.setAdapter(adapter);


                            }
                        })
                        .setNegativeButton("No",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });

                AlertDialog alert = builder.create();
                alert.show();
                return true;
            }
        });


    }

    /**
     * Returns false when there is no active network; otherwise returns whether it is connected or
     * connecting.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onBackPressed() {
        // In the flow from FastMotionActivity, which finishes itself after starting this screen,
        // this returns to the gallery below.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before setupList, since the list view comes from findViewById.
        setContentView(R.layout.activity_favourite_video);
        setupList();

        adContainer = findViewById(R.id.adviewer);


        // Offline, the ad container is collapsed with GONE so it takes no space; online, the
        // native ad view already in the layout is loaded.
        if (isNetworkAvailable()) {

            adContainer.setVisibility(View.VISIBLE);

            NativeExpressAdView adView = findViewById(R.id.adView1);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);


        } else {
            adContainer.setVisibility(View.GONE);

        }

    }



}
