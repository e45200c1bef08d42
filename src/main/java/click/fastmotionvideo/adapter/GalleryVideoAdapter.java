/*
 * Binds each VideoItem to a row_gallery_video row, reusing the recycled row when the list passes
 * one in. The image comes from decoding the file at picPath, or from the placeholder drawable when
 * picPath is null. Title, duration and size are shown exactly as VideoItem already formatted them.
 */
package click.fastmotionvideo.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import click.fastmotionvideo.R;
import click.fastmotionvideo.util.VideoItem;

import java.util.ArrayList;

/**
 * One row per video, in the list's order: thumbnail (or a placeholder), title, duration and size.
 */
public class GalleryVideoAdapter extends ArrayAdapter<VideoItem> {
    public GalleryVideoAdapter(Context context, ArrayList<VideoItem> videos) {
        super(context, R.layout.row_gallery_video, videos);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Passing false with the parent gives the row the parent's layout params without attaching
        // it, because the list adds the row itself.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.row_gallery_video, parent, false);
        VideoItem video = getItem(position);
        ImageView thumbnail = row.findViewById(R.id.thumbnail);
        // Both branches set an image, so a recycled row never keeps the previous item's picture.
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
