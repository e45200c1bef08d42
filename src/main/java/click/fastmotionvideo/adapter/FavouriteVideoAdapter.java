/*
 * Lists full file paths in the platform's one-line row and shows only the last part of each path,
 * so a path ending in Fast_a.mp4 reads "Fast_a.mp4".
 */
package click.fastmotionvideo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

/**
 * One row per saved video, showing its file name.
 */
public class FavouriteVideoAdapter extends ArrayAdapter<String> {
    public FavouriteVideoAdapter(Context context, ArrayList<String> videoPaths) {
        super(context, android.R.layout.simple_list_item_1, videoPaths);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The super call reuses or inflates a simple_list_item_1 row, a single TextView, and fills
        // in the full path, which the next line replaces.
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText(new File(getItem(position)).getName());
        return row;
    }
}
