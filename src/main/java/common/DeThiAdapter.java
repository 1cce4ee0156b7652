/*
 * Supplies the exam-set grid with a fixed number of cells, each inflated from dethi_item and
 * labelled with the localized "de" string plus a number counted from 1; item and id are simply the
 * position.
 */
package common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galronor.thilaixe.R;

/**
 * The grid of DeThiActivity: one cell per exam set, labelled "<de> N" with N counted from 1.
 */
public class DeThiAdapter extends BaseAdapter {
    /**
     * Positions therefore run 0 to 9 and are labelled 1 to 10.
     */
    private static final int EXAM_SET_COUNT = 10;
    private final Context context;

    public DeThiAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return EXAM_SET_COUNT;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is, and only its label is rewritten below, so it never
        // keeps an old number.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dethi_item, parent, false);
        }
        TextView label = convertView.findViewById(R.id.dethi_name);
        label.setText(context.getString(R.string.de) + " " + (position + 1));
        return convertView;
    }
}
