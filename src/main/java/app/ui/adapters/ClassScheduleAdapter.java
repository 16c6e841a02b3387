/*
 * Shows a schedule of ClassTypeObject rows on CatalogList, passing formatStartTime to the base to
 * build each header label. getItemViewType turns each class into a status code. applyStatusStyle
 * maps that code to colors, icons and a row background. bindRow then fills in the time, time zone,
 * name, instructor, waitlist position and seat counts. GymSettings control the instructor line,
 * the seat display and whether mobile sign-up leaves a row selectable; bindRow reads the settings
 * at bind time, so setGymSettings affects rows bound after it. Staff filtering goes through
 * getFilter, which runs the base applyFilter and then notifies the list, while filterByStaff
 * supplies the staff test.
 */
package app.ui.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.text.HtmlCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import dateformat.DateFormats;
import com.weldaza.fma.util.DateFormatter;
import app.util.TimeFormatUtils;

import com.weldaza.fma.core.data.remote.model.GymSettings;
import com.weldaza.fma.util.ColorUtils;
import com.weldaza.fma.util.StringUtil;
import com.weldaza.fma.views.widgets.LayeredDrawable;
import com.weldaza.reformfittrainingclub.R;
import com.mindbodyonline.domain.ClassTypeObject;
import com.mindbodyonline.domain.Staff;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ClassScheduleAdapter extends CatalogList<ClassTypeObject> {

    /**
     * When true, a substitute is shown with the staff_substitute text in substituteRed; when
     * false, every class shows the staff full name.
     */
    private final boolean showSubstitutes;
    private GymSettings gymSettings;
    /**
     * Created on the first getFilter call and reused for every later call.
     */
    private Filter filter;
    /**
     * Staff whose classes stay listed. Null or empty keeps every class.
     */
    private List<Staff> staffFilter;

    public ClassScheduleAdapter(Context ctx,
                                List<ClassTypeObject> items,
                                GymSettings gymSettings,
                                boolean useSubstitutes) {
        // collapsible_header_row, its text1 id and formatStartTime go to the base class for header
        // labels. Class rows themselves use class_row from getLayoutResId.
        super(ctx, R.layout.collapsible_header_row, android.R.id.text1, items, ClassScheduleAdapter::formatStartTime);
        this.gymSettings = gymSettings;
        showSubstitutes = useSubstitutes;
    }

    @Override
    protected ClassViewHolder createViewHolder(int viewType, final View view) {
        return new ClassViewHolder(view);
    }

    @Override
    protected CharSequence getEmptyText() {
        return getContext().getString(R.string.no_classes);
    }

    @Override
    protected int getLayoutResId(int i) {
        return R.layout.class_row;
    }

    @Override
    protected void onBindViewHolder(int position, RecyclerView.ViewHolder holder, int viewType) {
        // viewType is the derived code from getItemViewType, not the raw status, so the row is
        // styled by that code.
        ClassTypeObject classTypeObject = getItem(position);
        ClassViewHolder classViewHolder = (ClassViewHolder) holder;
        bindRow(classViewHolder, classTypeObject, viewType);
    }

    // status 9 marks a class that can no longer be selected
    private boolean isRowEnabled(int status) {
        return status != 9;
    }

    public void setGymSettings(GymSettings gymSettings) {
        this.gymSettings = gymSettings;
    }

    /**
     * Formats the class start time for use as a header in the list.
     *
     * @param classTypeObject The {@link ClassTypeObject} used to create this section header
     * @return Start time string
     */
    private static String formatStartTime(ClassTypeObject classTypeObject) {
        // Returns "" when there is no start time or the formatter returns null, so a header label
        // is never null. Otherwise the label is upper-cased in the default locale.
        if (classTypeObject.getStartDateTime() != null) {
            String classStartTime = DateFormatter.formatDate(classTypeObject.getStartDateTime(), DateFormats.scheduleFormat());
            if (classStartTime != null) {
                return classStartTime.toUpperCase(Locale.getDefault());
            }
        }

        return "";
    }

    private void setBackgroundColor(ClassViewHolder holder, @ColorInt int color) {
        holder.background.setColor(color);
    }

    /**
     * Recycled holders need a reset, so statusText is hidden and the colors go back to primary
     * text on white before any branch runs. Each case then changes only what it needs. The tint
     * list built at the end applies the chosen text color to every label and icon in the row.
     */
    private void applyStatusStyle(ClassViewHolder holder, int status) {
        Context context = getContext();

        holder.statusText.setVisibility(View.GONE);

        int textColor = R.color.primaryTextColor;
        int backgroundColor = R.color.white;

        // Codes 1, 6 and 19 swap the seat icon for the people drawable. Codes 2, 12, 14 and 16 get
        // the booked look, 13 gets the waitlisted look, and 9 and 11 hide the seat icon and text.
        // Every other code keeps the defaults.
        switch (status) {
            case 1:
            case 6:
            case 19:
                LayeredDrawable d = new LayeredDrawable(new Drawable[]{ContextCompat.getDrawable(context, R.drawable.cell_people)});
                d.setSecondaryColor(ContextCompat.getColor(context, R.color.primaryTextColor));
                d.setPrimaryColor(ContextCompat.getColor(context, R.color.primaryTextColor));
                d.setTertiaryColor(ContextCompat.getColor(context, R.color.primaryTextColor));
                holder.bookedIcon.setImageDrawable(d);
                break;
            case 2:
            case 12:
            case 14:
            case 16:
                holder.bookedIcon.setVisibility(View.GONE);
                holder.bookedText.setVisibility(View.GONE);

                holder.statusText.setVisibility(isRowEnabled(status) ? View.VISIBLE : View.GONE);
                Drawable checkMark = ContextCompat.getDrawable(context, R.drawable.ic_check_mark);
                final int textAndStatusIconColor = R.color.scheduleLabelBooked;
                if (checkMark != null) {
                    checkMark.setTintList(ColorStateList.valueOf(ContextCompat.getColor(context, textAndStatusIconColor)));
                    // The tinted check mark becomes the background of statusText, so it sits
                    // behind any text bindRow writes there later.
                    ViewCompat.setBackground(holder.statusText, checkMark);
                }
                holder.statusText.setContentDescription(context.getString(R.string.booked));

                // Enabled text takes the booked label color, and the row takes the booked
                // background.
                textColor = textAndStatusIconColor;
                backgroundColor = R.color.scheduleBackgroundBooked;
                break;
            case 13:
                holder.bookedIcon.setVisibility(View.GONE);
                holder.bookedText.setVisibility(View.GONE);

                holder.statusText.setVisibility(isRowEnabled(status) ? View.VISIBLE : View.GONE);
                // The waitlist drawable's primary layer takes the waitlist label color, and its
                // other layers take primary text color; it is then set as the background of
                // statusText.
                LayeredDrawable waitlisted = new LayeredDrawable(new Drawable[]{ContextCompat.getDrawable(context, R.drawable.cell_waitlist)});
                final int textAndStatusIconColor1 = R.color.scheduleLabelWaitlisted;
                waitlisted.setPrimaryColor(ContextCompat.getColor(context, textAndStatusIconColor1));
                waitlisted.setSecondaryColor(ContextCompat.getColor(context, R.color.primaryTextColor));
                waitlisted.setTertiaryColor(ContextCompat.getColor(context, R.color.primaryTextColor));
                ViewCompat.setBackground(holder.statusText, waitlisted);
                textColor = textAndStatusIconColor1;
                backgroundColor = R.color.scheduleBackgroundWaitlisted;
                break;
            case 9:
            case 11:
                holder.bookedIcon.setVisibility(View.GONE);
                holder.bookedText.setVisibility(View.GONE);
                break;
            default:
                // default styling already defined
                break;
        }

        // The holder's background is a mutated ColorDrawable, so setting its color recolors this
        // row only.
        setBackgroundColor(holder, ContextCompat.getColor(context, backgroundColor));

        // ColorStateList uses the first state set that matches, so this order matters. A disabled
        // row gets the faded color even while pressed, and a pressed enabled row shows primary
        // text color instead of the status color.
        int[][] colorStates = new int[][]{
                new int[]{-android.R.attr.state_enabled}, // disabled
                new int[]{android.R.attr.state_pressed}, // pressed
                new int[]{android.R.attr.state_enabled},
        };

        int[] colorList = new int[]{
                ColorUtils.adjustAlpha(ContextCompat.getColor(context, R.color.primaryTextColor), 0.3f),    // disabled
                ContextCompat.getColor(context, R.color.primaryTextColor), // pressed
                ContextCompat.getColor(context, textColor),    // enabled
        };

        ColorStateList colorStateList = new ColorStateList(colorStates, colorList);

        DrawableCompat.setTintList(holder.bookedIcon.getDrawable(), colorStateList);

        // Every label and icon shares one state list, so the whole row fades together when rowView
        // is disabled.
        holder.bookedText.setTextColor(colorStateList);
        holder.instructorText.setTextColor(colorStateList);
        holder.livestreamIcon.setImageTintList(colorStateList);
        holder.nameText.setTextColor(colorStateList);
        holder.hourText.setTextColor(colorStateList);
        holder.amPmText.setTextColor(colorStateList);
        holder.timeZoneText.setTextColor(colorStateList);
        holder.arrowIcon.setImageTintList(colorStateList);
        holder.statusText.setTextColor(colorStateList);
    }

    public void bindRow(ClassViewHolder holder, ClassTypeObject item, int viewType) {

        // The style is applied first on purpose. The steps below override parts of it, such as
        // seat icon and text visibility and the instructor color.
        applyStatusStyle(holder, viewType);

        Context context = getContext();
        // Cleared on every bind so a recycled row shows no old waitlist number.
        holder.statusText.setText("");

        boolean isCanceled = item.isCancelled() ;
        boolean rowEnabled = isRowEnabled(viewType);
        // Only code 9 disables the row. INVISIBLE keeps the arrow's space, so the layout does not
        // shift.
        holder.rowView.setEnabled(rowEnabled);
        holder.arrowIcon.setVisibility(rowEnabled ? View.VISIBLE : View.INVISIBLE);

        // Seat info is hidden when the class is booked, when it is on the waitlist, when capacity
        // is 0, or when the setting is explicitly false. A null setting still shows seats.
        boolean hideBookingIcon = item.isBooked()
                                  || item.onTheWaitlist()
                                  || item.getCapacity() == 0
                                  || Boolean.FALSE.equals(gymSettings.getSpaceInClassAvailable());
        holder.bookedIcon.setVisibility(hideBookingIcon ? View.GONE : View.VISIBLE);
        holder.bookedText.setVisibility(hideBookingIcon ? View.GONE : View.VISIBLE);

        String hourAndAmPm = DateFormatter.formatTime(item.getStartDateTime(), DateFormats.timeFormat());
        if (hourAndAmPm != null) {
            // A time such as "6:30 PM" splits into "6:30" for the hour view and "PM" for the am/pm
            // view. Without am or pm, the whole string goes in the hour view and the am/pm view is
            // hidden.
            String[] splitHourAndAmPm = hourAndAmPm.split(" ");
            boolean hasAmPm = hourAndAmPm.toLowerCase(Locale.ROOT).contains("am") ||
                          hourAndAmPm.toLowerCase(Locale.ROOT).contains("pm");

            if (item.isClassTimeTBD()) {
                // TBD classes replace the time with enrollment_time_tbd and drop the am/pm part.
                hourAndAmPm = context.getString(R.string.enrollment_time_tbd);
                hasAmPm = false;
            }

            holder.hourText.setText(hasAmPm ? splitHourAndAmPm[0] : hourAndAmPm);
            holder.amPmText.setText(hasAmPm ? splitHourAndAmPm[1] : "");
            holder.amPmText.setVisibility(hasAmPm ? View.VISIBLE : View.GONE);
        }

        String timeZone = TimeFormatUtils.getTimeZoneLabel(item.getStartDateTime());
        holder.timeZoneText.setText(timeZone);
        if (item.isClassTimeTBD()) {
            // measure(0, 0) gives the label's natural width unconstrained. The hour text becomes
            // at least that wide, even though the time zone label is hidden just below for TBD
            // rows.
            holder.timeZoneText.measure(0, 0); // measure this view to get the right width
            holder.hourText.setMinimumWidth(holder.timeZoneText.getMeasuredWidth());
        }
        // Hidden for TBD classes and whenever TimeFormatUtils returns no label.
        holder.timeZoneText.setVisibility(item.isClassTimeTBD() || timeZone == null ? View.GONE : View.VISIBLE);

        holder.livestreamIcon.setVisibility(item.isMindbodyLivestream() ? View.VISIBLE : View.GONE);

        // The name is parsed as HTML, so entities and tags are rendered rather than shown raw.
        holder.nameText.setText(HtmlCompat.fromHtml(item.getName(), 0));

        // The secondary line holds the cancelled or full notice, where cancelled wins, plus the
        // instructor name when names are enabled. Two parts are joined with " | ", as in the
        // class_full text, then " | ", then the instructor name.
        List<CharSequence> additionalInfoStrings = new ArrayList<>();
        if(isCanceled) {
            additionalInfoStrings.add(context.getString(R.string.class_cancelled));
        } else if(item.isFull()) {
            additionalInfoStrings.add(context.getString(R.string.class_full));
        }

        //Instructor view
        if (Boolean.TRUE.equals(gymSettings.getInstructorNameAvailable())) {
            CharSequence instructorName;
            Staff staff = item.getStaff();
            if (item.getSubstitute() && showSubstitutes) {
                String name = staff != null ? String.valueOf(HtmlCompat.fromHtml(staff.getName(), 0)) : "";
                instructorName = context.getString(R.string.staff_substitute, name);
                // A substitute gets a flat substituteRed, which replaces the state list set by
                // applyStatusStyle. Otherwise the hour text's state list is copied, so the line
                // matches the time.
                holder.instructorText.setTextColor(ContextCompat.getColor(context, R.color.substituteRed));
            } else {
                instructorName = staff != null ? HtmlCompat.fromHtml(staff.getFullName(), 0).toString() : "";
                //Make the non-status text the same as the time color
                holder.instructorText.setTextColor(holder.hourText.getTextColors());
            }
            additionalInfoStrings.add(instructorName.toString());
        }
        if (additionalInfoStrings.size() > 1) {
            String[] secondaryStrings = new String[additionalInfoStrings.size()];
            holder.instructorText.setText(StringUtil.join(additionalInfoStrings.toArray(secondaryStrings), " | "));
        } else if (additionalInfoStrings.size() == 1) {
            holder.instructorText.setText(additionalInfoStrings.get(0));
        }
        // A positive waitlist id makes statusText show "#" plus the position, for example "#3",
        // with a spoken form from waitlist_position.
        if (item.getWaitlistID() > 0) {
            holder.statusText.setText(String.format(Locale.getDefault(),"#%1$d",item.getWaitlistPosition()));
            holder.statusText.setContentDescription(getContext().getString(R.string.waitlist_position, item.getWaitlistPosition()));
        }

        // Seat text is written only when the view is still visible after the checks above and
        // capacity is positive. For example, capacity 20 with 17 registered gives 3 open seats:
        // class_space_left gets 17 and 20, and the plural description picks its form from 3. At 0
        // or fewer open seats the text is class_wait_list if the class is waitlistable, otherwise
        // class_full.
        if (holder.bookedText.getVisibility() == View.VISIBLE && item.getCapacity() > 0) {
            CharSequence text;
            int capacity = item.getCapacity();
            int enrolled = item.getNumberRegistered();
            int openSeats = capacity - enrolled;

            boolean isWaitlistEnabled = item.isWaitlistable();
            if (openSeats > 0) {
                text = context.getString(R.string.class_space_left, enrolled, capacity);
                CharSequence spacesLeft = context.getResources().getQuantityString(R.plurals.pluralClassSpaceLeftDescription, openSeats, openSeats, capacity, capacity);
                holder.bookedText.setContentDescription(spacesLeft);
            } else {
                text = isWaitlistEnabled ? context.getString(R.string.class_wait_list) : context.getString(R.string.class_full);
            }

            holder.bookedText.setText(text);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int realViewType = super.getItemViewType(position);

        // The base values -55 and -56 pass through unchanged and never reach the class-based rules
        // below.
        if (realViewType == -55 || realViewType == -56) {
            return realViewType;
        }

        ClassTypeObject classTypeObject = getItem(position);
        if (classTypeObject == null) {
            // findFirstAvailablePosition treats 0 as not selectable.
            return 0; // defaults
        }

        // A null settings object or a null flag counts as sign-up not allowed.
        boolean allowMobileSignUp =
                gymSettings != null && gymSettings.getAllowMobileSignUp() != null && gymSettings.getAllowMobileSignUp();
        // The code starts from the raw status id, and later rules override earlier ones. An ended
        // class becomes 9. Then, when sign-up is off, an available class that is neither full nor
        // waitlisted becomes 11, even if it ended. Last, a code still at 4 with a waitlist id
        // becomes 13. For example, status 4 with waitlist id 7, not ended and sign-up allowed,
        // gives 13.
        int viewType = classTypeObject.getStatus().getId();
        if (classTypeObject.hasClassEnded()) {
            viewType = 9; // ignore type; class ended
        } else if ((classTypeObject.isBooked() || classTypeObject.getStatus().getId() == 4) &&
                classTypeObject.hasClassEnded()) {
            viewType = 9;
        }

        if (!allowMobileSignUp && classTypeObject.isAvailable() && !classTypeObject.isFull() && !classTypeObject.onTheWaitlist()) {
            viewType = 11;
        }

        if (viewType == 4 && classTypeObject.getWaitlistID() > 0) {
            viewType = 13;
        }

        return viewType;
    }

    /**
     * staff must be non-null because isEmpty is called on it. Filter.filter runs the filtering on
     * a worker thread, so for an empty list this direct notify happens before publishResults
     * notifies again.
     */
    public void setStaffFilter(List<Staff> staff) {
        this.staffFilter = staff;
        getFilter().filter("");
        if (staff.isEmpty()) {
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the first row whose code is neither -55 nor 0 and whose class is available. If there
     * is none it returns getItemCount(), one past the end, so callers must range-check the result.
     */
    public int findFirstAvailablePosition() {
        int position = 0;
        int viewType;
        while (position < getItemCount() &&
                ((viewType = getItemViewType(position)) == -55 || viewType == 0 ||
                        !getItem(position).isAvailable())) {
            position++;
        }
        return position;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            // performFiltering runs on the Filter's worker thread and only calls the base
            // applyFilter. It returns empty FilterResults, which publishResults ignores before
            // notifying.
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    applyFilter();
                    return new FilterResults();
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    notifyDataSetChanged();
                }
            };
        }
        return filter;
    }

    @Override
    protected ArrayList<ClassTypeObject> filterByStaff(ArrayList<ClassTypeObject> values) {
        ArrayList<ClassTypeObject> filteredValues = new ArrayList<>();

        // A class is kept when no filter is set or when its staff id matches any filter id.
        // Classes with no staff are dropped while a filter is active. For example, with filter ids
        // 3 and 8, a class taught by 8 stays and one taught by 5 is removed.
        for (ClassTypeObject c : values) {
            boolean hasStaffFilter = staffFilter != null && staffFilter.size() > 0;

            boolean isInclude = !hasStaffFilter;
            if (hasStaffFilter) {
                Staff staff = c.getStaff();
                if (staff != null) {
                    for (Staff filterStaff : staffFilter) {
                        if (staff.getId() == filterStaff.getId()) {
                            isInclude = true;
                            break;
                        }
                    }
                }
            }

            if (isInclude) {
                filteredValues.add(c);
            }
        }

        return filteredValues;
    }

    /**
     * Looks up the row's views once, and pulls the enabled-state layer out of class_row_bg so each
     * row can recolor it.
     */
    private class ClassViewHolder extends ItemViewHolder {

        TextView hourText;
        TextView amPmText;
        TextView timeZoneText;
        ImageView livestreamIcon;
        TextView nameText;
        TextView instructorText;
        ImageView bookedIcon;
        TextView bookedText;
        TextView statusText;
        ImageView arrowIcon;
        View rowView;
        ColorDrawable background;

        public ClassViewHolder(View convertView) {
            super(convertView);

            hourText = convertView.findViewById(R.id.class_hour);
            amPmText = convertView.findViewById(R.id.class_ampm);
            timeZoneText = convertView.findViewById(R.id.class_time_zone);
            livestreamIcon = convertView.findViewById(R.id.livestream_icon);
            nameText = convertView.findViewById(R.id.class_name);
            instructorText = convertView.findViewById(R.id.class_instructor);
            bookedIcon = convertView.findViewById(R.id.class_total_booked_icon);
            bookedText = convertView.findViewById(R.id.class_total_booked);
            statusText = convertView.findViewById(R.id.user_status_icon);
            arrowIcon = convertView.findViewById(R.id.row_arrow);
            rowView = convertView.findViewById(R.id.class_row);
            // Each row gets its own StateListDrawable. Switching it to the enabled state exposes
            // that state's ColorDrawable, which is mutated so color changes stay in this row, and
            // then the saved state is restored. The cast requires the enabled item to be a
            // ColorDrawable.
            StateListDrawable drawable = (StateListDrawable) ContextCompat.getDrawable(getContext(), R.drawable.class_row_bg);
            if (drawable != null) {
                ViewCompat.setBackground(rowView, drawable);
                int[] states = drawable.getState();
                drawable.setState(new int[]{android.R.attr.state_enabled});
                background = (ColorDrawable) drawable.getCurrent();
                background = (ColorDrawable) background.mutate();
                drawable.setState(states);
            }

            // With names off, the instructor line is INVISIBLE rather than GONE, so it keeps its
            // space in the row.
            if (gymSettings.getInstructorNameAvailable() != null && gymSettings.getInstructorNameAvailable()) {
                instructorText.setVisibility(View.VISIBLE);
            } else {
                instructorText.setVisibility(View.INVISIBLE);
            }
        }
    }
}
