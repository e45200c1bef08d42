// Stand-in for co.ceryle's segmented button group, which no registry here serves: a row whose children are its
// buttons; a tap on child i marks it chosen and calls onClickedButtonPosition(i). The first starts chosen.
package co.ceryle.segmentedbutton;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class SegmentedButtonGroup extends LinearLayout {
    private static final int CHOSEN = Color.rgb(255, 193, 7);
    private static final int NOT_CHOSEN = Color.rgb(224, 224, 224);

    public interface OnClickedButtonPosition {
        void onClickedButtonPosition(int position);
    }

    public SegmentedButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        choose(0);
    }

    public void setOnClickedButtonPosition(final OnClickedButtonPosition listener) {
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(position);
                    listener.onClickedButtonPosition(position);
                }
            });
        }
    }

    private void choose(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundColor(i == position ? CHOSEN : NOT_CHOSEN);
        }
    }
}
