/*
 * Shows reservation rows in a ListView, each with a title, a text and an optional arrow. getView
 * inflates reservation_row only when no recycled view is given, and createHolder caches its views
 * in a tag that bindView reads. A row is enabled only when its item asks for the arrow. A null
 * item binds empty texts and a hidden arrow.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.weldaza.fma.model.views.ReservationCellInfo;
import com.weldaza.reformfittrainingclub.R;

import java.util.List;

public class ReservationAdapter extends ArrayAdapter<ReservationCellInfo> {

    public ReservationAdapter(Context context, List<ReservationCellInfo> items) {
        // Layout resource 0 is passed because getView inflates reservation_row itself.
        super(context, 0, items);
    }

    /**
     * Creates the view holder for a reservation row
     *
     * @param view the view
     */
    public void createHolder(View view) {
        ReservationViewHolder holder = new ReservationViewHolder();

        // Caches the row's views in the tag so that bindView skips lookups on recycled rows.
        holder.textView = view.findViewById(R.id.reservation_text);
        holder.titleView = view.findViewById(R.id.reservation_title);
        holder.arrowView = view.findViewById(R.id.arrow_right);
        view.setTag(holder);
    }

    /**
     * Binds the reservation info into the view at the specified position
     *
     * @param position the position
     * @param view     the view
     */
    public void bindView(int position, View view) {

        ReservationCellInfo reservation = getItem(position);
        ReservationViewHolder holder = (ReservationViewHolder) view.getTag();
        // A null item binds empty strings instead of failing.
        holder.textView.setText(reservation != null ? reservation.getText() : "");
        holder.titleView.setText(reservation != null ? reservation.getTitle() : "");
        holder.arrowView.setVisibility(reservation != null && reservation.isShowArrow()
                ? View.VISIBLE : View.GONE);

        // The accessibility description is replaced only when the item supplies one.
        if (reservation != null && reservation.getTextDescription() != null) {
            holder.textView.setContentDescription(reservation.getTextDescription());
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Context context = parent.getContext();
        View view = convertView;
        // Only a new row is inflated and given a holder; a recycled row already has one.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.reservation_row, parent, false);
            createHolder(view);
        }
        bindView(position, view);
        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        ReservationCellInfo reservation = getItem(position);
        return reservation != null && reservation.isShowArrow();
    }

    /**
     * The view holder for the reservation row
     */
    private static class ReservationViewHolder {
        TextView titleView;
        TextView textView;
        View arrowView;
    }
}
