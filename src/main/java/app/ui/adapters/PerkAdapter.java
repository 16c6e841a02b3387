/*
 * Lists perks through the CatalogList base class, under headers computed for each perk by
 * headerText. Perks that are redeemed get the uppercased "redeeming" title, perks that are earned
 * get the "earning" title, and all others get an empty header. Each row shows the perk's
 * HTML-parsed title and a signed point count. Clicks reach the item click listener only when one
 * is set and the row is enabled.
 */
package app.ui.adapters;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldaza.fma.model.Perk;
import com.weldaza.reformfittrainingclub.R;

import java.util.List;
import java.util.Locale;

public class PerkAdapter extends CatalogList<Perk> {

    public PerkAdapter(Context context, List<Perk> objects) {
        super(context,
                R.layout.collapsible_header_row,
                android.R.id.text1,
                objects,
                o -> headerText(context, o));
        spanCount = 1;
    }

    /**
     * isRedeem is checked first, so a perk that is both redeemable and earnable is grouped under
     * the redeeming header.
     */
    private static String headerText(Context context, Perk perk) {
        if (perk.isRedeem()) {
            return context.getString(R.string.pkv_redeeming_perks).toUpperCase(Locale.getDefault());
        } else if (perk.isEarn()) {
            return context.getString(R.string.pkv_earning_perks).toUpperCase(Locale.getDefault());
        }
        return "";
    }

    @Override
    protected PerkViewHolder createViewHolder(int viewType, View root) {
        return new PerkViewHolder(root);
    }

    private class PerkViewHolder extends ItemViewHolder {

        TextView nameView;
        TextView pointsView;

        public PerkViewHolder(View root) {
            super(root);
            nameView = (TextView) root.findViewById(R.id.perk_name);
            pointsView = (TextView) root.findViewById(R.id.perk_points);
        }

        @Override
        public void onClick(View view) {
            // Reads the position at click time, so it reflects the row's current place in the
            // list.
            int adapterPosition = getBindingAdapterPosition();
            if (getOnItemClickListener() != null && isItemEnabled(adapterPosition)) {
                getOnItemClickListener().onItemClick(getItem(adapterPosition));
            }
        }
    }

    @Override
    protected void onBindViewHolder(int position, RecyclerView.ViewHolder holder, int viewType) {

        Perk perk = getItem(position);
        PerkViewHolder viewHolder = (PerkViewHolder) holder;

        // The title is parsed as HTML, so markup in it is rendered rather than shown as text.
        viewHolder.nameView.setText(Html.fromHtml(perk.getTitle()));

        String points;
        // An earned perk worth 50 shows "+50", a redeemed one shows "-50", and any other perk
        // shows "50". The result is then formatted through pkv_perks_pts.
        if (perk.isEarn()) {
            points = "+" + perk.getPoints();
        } else if (perk.isRedeem()) {
            points = "-" + perk.getPoints();
        } else {
            points = perk.getPoints() + "";
        }
        viewHolder.pointsView.setText(getContext().getString(R.string.pkv_perks_pts, points));
    }

    @Override
    protected CharSequence getEmptyText() {
        return null;
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.perk_row;
    }
}
