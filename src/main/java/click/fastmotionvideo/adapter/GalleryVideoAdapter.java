package click.fastmotionvideo.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import click.fastmotionvideo.R;
import click.fastmotionvideo.util.VideoItem;

import java.util.ArrayList;

/**
 * One row per video, in the list's order: thumbnail (or a placeholder), title, duration and size.
 */
public class GalleryVideoAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<VideoItem> videos;

    public GalleryVideoAdapter(Context context, ArrayList<VideoItem> videos) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Object getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.row_gallery_video, parent, false);
        VideoItem video = videos.get(position);
        ImageView thumbnail = (ImageView) row.findViewById(R.id.thumbnail);
        if (video.picPath != null) {
            thumbnail.setImageBitmap(BitmapFactory.decodeFile(video.picPath));
        } else {
            thumbnail.setImageResource(R.drawable.video_placeholder);
        }
        ((TextView) row.findViewById(R.id.title)).setText(video.videoName);
        ((TextView) row.findViewById(R.id.duration)).setText(video.duration);
        ((TextView) row.findViewById(R.id.size)).setText(video.videoSize);
        return row;
    }
}
