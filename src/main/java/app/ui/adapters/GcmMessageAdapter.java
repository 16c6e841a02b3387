/*
 * Shows push messages in a ListView adapter: getView inflates gcm_message_row only when no
 * recycled view is given, and createHolder stores that row's four TextViews in a ViewHolder tag.
 * bindView then fills every row, new or recycled, from the message at that position. A recycled
 * row skips inflation and reuses the ViewHolder already set as its tag, so createHolder must have
 * run on a row before bindView reads the tag. A relative "time ago" label appears only for
 * messages younger than a week, in a distinct color when younger than a day.
 */
package app.ui.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.weldaza.fma.model.GCMMessage;
import com.weldaza.reformfittrainingclub.R;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.List;

public class GcmMessageAdapter extends ArrayAdapter<GCMMessage> {

    /**
     * Long date format for the current locale, built once and reused for every row.
     */
    private DateFormat dateFormat;
    private Context context;
    private int itemSpacing;

    public GcmMessageAdapter(Context context, List<GCMMessage> messages) {
        super(context, R.layout.gcm_message_row, messages);
        this.context = context;
        dateFormat = android.text.format.DateFormat.getLongDateFormat(context);
        // Top padding in pixels for each row after the first, converted from 10dp; at density 2.0
        // this is 20 px.
        itemSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                10, getContext().getResources().getDisplayMetrics());
    }

    /**
     * Creates the view holder for GCM messages
     *
     * @param v the view
     */
    private void createHolder(View v) {
        // Caches the row's text views so later binds skip findViewById on recycled rows.
        ViewHolder holder = new ViewHolder();

        holder.dateView = (TextView) v.findViewById(R.id.notification_date);
        holder.sinceView = (TextView) v.findViewById(R.id.notification_since);
        holder.locationView = (TextView) v.findViewById(R.id.notification_location);
        holder.messageView = (TextView) v.findViewById(R.id.notification_message);
        v.setTag(holder);
    }

    /**
     * Binds the message at the given position into the view
     *
     * @param position the position
     * @param v the view
     * @param parent the parent view
     */
    protected void bindView(int position, View v, ViewGroup parent) {

        GCMMessage message = getItem(position);
        Resources res = context.getResources();
        // The tag was set by createHolder when the row was inflated in getView.
        ViewHolder holder = (ViewHolder) v.getTag();

        long now = Calendar.getInstance().getTimeInMillis();
        // Despite its name this is the message's age in milliseconds, not a date; a message
        // created two days ago gives about 172,800,000.
        long pubDate = now - message.getDateCreated().getTime();
        // Messages a week old or older show only the absolute date.
        if (pubDate >= DateUtils.WEEK_IN_MILLIS) {
            holder.sinceView.setVisibility(View.GONE);
        } else {
            holder.sinceView.setVisibility(View.VISIBLE);
            // Under one day old the label uses the notificationLabelTimeAgo color; from one day up
            // to a week it uses the class_row_text color state list.
            if (pubDate < DateUtils.DAY_IN_MILLIS) {
                holder.sinceView.setTextColor(ContextCompat.getColor(getContext(), R.color.notificationLabelTimeAgo));
            } else {
                holder.sinceView.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.class_row_text));
            }
            // Reads the clock a second time; the span is rounded to whole minutes and abbreviated.
            holder.sinceView.setText(
                    DateUtils.getRelativeTimeSpanString(message.getDateCreated().getTime(),
                            Calendar.getInstance().getTimeInMillis(),
                            DateUtils.MINUTE_IN_MILLIS,
                            DateUtils.FORMAT_ABBREV_ALL));
        }
        holder.dateView.setText(dateFormat.format(message.getDateCreated()));
        holder.locationView.setText(message.getLocation());
        holder.messageView.setText(message.getText());

        // put spacing between items except for the first
        v.setPadding(0, position == 0 ? 0 : itemSpacing, 0, 0);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        View v = view;
        // Only a new row is inflated and given a holder; a recycled row already carries its tag.
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.gcm_message_row, parent, false);
            createHolder(v);
        }
        bindView(position, v, parent);
        return v;
    }

    /**
     * Holds one row's text views; it is stored as the row view's tag.
     */
    private class ViewHolder {
        TextView dateView;
        TextView sinceView;
        TextView locationView;
        TextView messageView;
    }
}
