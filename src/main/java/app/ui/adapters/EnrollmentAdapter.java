/*
 * Lists ClassSchedule enrollments on CatalogList, using one enrollment_row per item with the class
 * name, date range, time range, instructor and days of the week. Rows for schedules that are not
 * available are drawn disabled through isItemEnabled. The gym name is read once in the constructor
 * and passed to the time range formatter. Instructor visibility comes from the application's gym
 * settings each time a holder is created.
 */
package app.ui.adapters;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldaza.fma.util.DateFormatter;
import app.location.CredentialsManager;

import com.weldaza.fma.Application;
import com.weldaza.fma.core.data.remote.model.GymSettings;
import com.weldaza.fma.model.ClassSchedule;
import com.weldaza.fma.model.Staff;
import com.weldaza.fma.util.StringUtil;
import com.weldaza.reformfittrainingclub.R;

import java.util.List;

public class EnrollmentAdapter extends CatalogList<ClassSchedule> {

    private final String gymName;

    public EnrollmentAdapter(Context ctx, List<ClassSchedule> items) {
        // null is passed where ClassScheduleAdapter gives the base its header formatter.
        super(ctx, items, null);

        // Read once, so later changes to the location data are not seen by this adapter.
        gymName = CredentialsManager.getLocationData(ctx).getGymName();
    }

    @Override
    public boolean isItemEnabled(int position) {
        ClassSchedule schedule = getItem(position);
        return schedule.isAvailable();
    }

    @Override
    protected EnrollmentViewHolder createViewHolder(int viewType, View view) {
        return new EnrollmentViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(int position, RecyclerView.ViewHolder holder, int viewType) {
        ClassSchedule classSchedule = getItem(position);
        EnrollmentViewHolder enrollmentViewHolder = (EnrollmentViewHolder) holder;

        // Unavailable schedules get a disabled row, using the same check the list uses through
        // isItemEnabled.
        enrollmentViewHolder.rowView.setEnabled(isItemEnabled(position));

        if (classSchedule.getClassDescription() != null) {
            enrollmentViewHolder.nameText.setText(classSchedule.getClassDescription().getName());
        } else {
            // Set to null so a recycled row shows no old name.
            enrollmentViewHolder.nameText.setText(null);
        }

        enrollmentViewHolder.dateRangeText.setText(
            DateFormatter.formatDateRange(classSchedule.getLocalStartDate(), classSchedule.getLocalEndDate())
        );

        // TBD schedules show enrollment_time_tbd instead of a time range.
        if (classSchedule.isTbd()) {
            enrollmentViewHolder.timeText.setText(getContext().getString(R.string.enrollment_time_tbd));
        } else {
            // The range runs from the start date-time to the local end time and is formatted with
            // the gym name.
            enrollmentViewHolder.timeText.setText(DateFormatter.formatTimeRange(classSchedule.getStartDateTime(),
                classSchedule.getLocalEndTime(), gymName));
        }

        String staffName = null;
        Staff staff = classSchedule.getStaff();
        if (staff != null) {
            // The name is parsed as HTML so entities render as text. With no staff the trainer
            // text is cleared to null.
            staffName = Html.fromHtml(staff.getName()).toString();
        }
        enrollmentViewHolder.trainerText.setText(staffName);

        // Day labels are the map's keys, joined with " - " in the map's iteration order.
        String[] days = classSchedule.getDaysOfWeekString().keySet().toArray(new String[0]);
        String daysOfWeek = StringUtil.join(days, " - ");
        enrollmentViewHolder.daysText.setText(daysOfWeek);

        String[] fullDays = classSchedule.getFullDaysOfWeekString().keySet().toArray(new String[0]);
        // Full day names joined with "-" become the description read by screen readers, in place
        // of the short labels shown.
        String contentDescriptionDays = StringUtil.join(fullDays, "-");
        enrollmentViewHolder.daysText.setContentDescription(contentDescriptionDays);
    }

    @Override
    protected CharSequence getEmptyText() {
        return null;
    }

    @Override
    protected int getLayoutResId(int i) {
        return R.layout.enrollment_row;
    }

    public class EnrollmentViewHolder extends ItemViewHolder {
        TextView nameText;
        TextView trainerText;
        TextView dateRangeText;
        TextView timeText;
        TextView daysText;
        View rowView;

        public EnrollmentViewHolder(View convertView) {
            super(convertView);

            nameText = convertView.findViewById(R.id.enrollment_name);
            trainerText = convertView.findViewById(R.id.enrollment_trainer);
            dateRangeText = convertView.findViewById(R.id.enrollment_date_range);
            timeText = convertView.findViewById(R.id.enrollment_time);
            daysText = convertView.findViewById(R.id.enrollment_days_of_week);
            rowView = convertView.findViewById(R.id.class_row);

            final GymSettings gymSettings = Application.getInstance().getGymInfoManager().getGymSettings();
            // The trainer line is visible only when settings exist and allow instructor names.
            // Otherwise INVISIBLE keeps its space in the row.
            final boolean isInstructorVisible = gymSettings != null && gymSettings.getInstructorNameAvailable();
            trainerText.setVisibility(isInstructorVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
