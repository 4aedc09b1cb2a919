/*
 * Supplies scan-history rows that show a record's timestamp, its text, and an icon only when the
 * record is marked uploaded. Items are cast to ScanRecord in getView. Each row is inflated once
 * and then reused through a ViewHolder kept in the view's tag.
 */
package app.scan.ui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import asia.remix.screencodeanalyzerfree.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class HistoryAdapter extends ArrayAdapter {
    public static DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public LayoutInflater layoutInflater;

    public HistoryAdapter(Context context, List list) {
        // Resource id 0 is passed because getView inflates its own layout and never uses
        // ArrayAdapter's default row.
        super(context, 0, list);
        layoutInflater = LayoutInflater.from(context);
        Log.d("MyArrayAdapter", "●" + list.size());
    }

    public static class ViewHolder {
        public TextView title;
        public TextView subtitle;
        public ImageView icon;
    }

    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A null view means there is no row to recycle, so one is inflated and its child lookups
        // are cached. Otherwise the tag set earlier holds them.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.list_item, null);
            holder = new ViewHolder();
            holder.title = view.findViewById(R.id.textViewL1);
            holder.subtitle = view.findViewById(R.id.textViewL2);
            holder.icon = view.findViewById(R.id.imageViewL1);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ScanRecord scanRecord = (ScanRecord) getItem(position);
        holder.title.setText(DATE_FORMAT.format(scanRecord.date));
        holder.subtitle.setText(scanRecord.text);
        // Visibility is set in both cases so a recycled row never keeps the previous record's
        // icon. GONE frees the icon's space.
        holder.icon.setVisibility(scanRecord.uploaded ? View.VISIBLE : View.GONE);
        return view;
    }
}
