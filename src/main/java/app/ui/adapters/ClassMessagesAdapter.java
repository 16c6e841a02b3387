/*
 * Feeds an expandable list in which each group is one ClassData and its children are that class's
 * merged messages. Group rows show the class name, a full date and a short time in the time zone
 * stored by CredentialsManager, and a tinted icon: a ban icon with the cancelAction color when the
 * class has any messages, and a check mark with the successAction color when it has none. Child
 * rows show each message, replaced by a string resource when AddClientsToClassesResponse maps the
 * message to one. The constructor keeps a reference to the caller's list rather than a copy, so
 * later changes to that list appear once the list is notified.
 */
package app.ui.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.weldaza.fma.model.AddClientsToClassesResponse;
import com.weldaza.fma.model.ClassData;
import com.weldaza.fma.model.ClassDescription;
import com.weldaza.reformfittrainingclub.R;

import app.location.CredentialsManager;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class ClassMessagesAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final ArrayList<ClassData> classes;

    /**
     * Both formats follow the device locale. The constructor sets the stored time zone on both,
     * and without one they stay on the default zone.
     */
    private final DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
    private final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.FULL);

    public ClassMessagesAdapter(Context context, ArrayList<ClassData> data) {
        classes = data;
        this.context = context;
        // A null zone leaves both formats on the JVM default zone, so times show in device time.
        String timeZone = CredentialsManager.getInstance(context).getTimeZone();
        if (timeZone != null) {
            timeFormat.setTimeZone(TimeZone.getTimeZone(timeZone));
            dateFormat.setTimeZone(TimeZone.getTimeZone(timeZone));
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        ClassData data = classes.get(groupPosition);
        // Child positions index into getMergedMessages, the same list getChildrenCount sizes, so
        // the two must agree for the list's positions to stay in range.
        return data.getMergedMessages().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        Object child = getChild(groupPosition, childPosition);
        // The id comes from the message's hashCode, so two equal messages in one group share an
        // id; hasStableIds returns false, so these ids are not relied on across data changes.
        return child.hashCode();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // The inflated child layout must be a TextView, because the cast below treats the whole
        // row as one. Recycled views are reused as they are.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Child View
            convertView = inflater.inflate(R.layout.class_message_row_child,
                    parent, false);
        }

        String message = getChild(groupPosition, childPosition).toString();
        // step: convert message to string resource
        final int messageResId = AddClientsToClassesResponse.convertMessageToStringResource(message);
        TextView messageTextView = (TextView)convertView;
        // empty_message is the value meaning the message has no mapped resource, so the raw text
        // is shown instead.
        if (messageResId != R.string.empty_message) {
            messageTextView.setText(messageResId);
        } else {
            messageTextView.setText(message);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return classes.get(groupPosition).getMergedMessages().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return classes.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return classes.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        ClassData data = classes.get(groupPosition);
        // The group id is the class id narrowed to an int.
        return data.getId().intValue();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        // On first inflate the holder caches the three views and is stored as the view's tag, so
        // recycled views skip the findViewById lookups.
        if (convertView == null) {
            groupViewHolder = new GroupViewHolder();
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.class_message_row, parent, false);
            groupViewHolder.stateIcon = convertView.findViewById(R.id.stateIcon);
            groupViewHolder.classNameText = convertView.findViewById(R.id.className);
            groupViewHolder.classDateText = convertView.findViewById(R.id.classDate);
            convertView.setTag(groupViewHolder);
        }

        groupViewHolder = (GroupViewHolder) convertView.getTag();

        ClassData data = classes.get(groupPosition);
        Date date = data.getStartDateTime();
        // The text is the full date and the short time joined by " - "; with no start time it is
        // set to "" so a recycled row keeps no stale date.
        if (date != null) {
            String dateStr =
                    this.dateFormat.format(date) + " - "
                            + this.timeFormat.format(date);
            groupViewHolder.classDateText.setText(dateStr);
        } else {
            groupViewHolder.classDateText.setText("");
        }
        ClassDescription description = data.getClassDescription();
        groupViewHolder.classNameText.setText(description != null ? description.getName() : "");

        // A null or empty message list counts as success. Both branches set both the tint and the
        // image, so a recycled row never keeps the other state's icon.
        if (data.getMergedMessages() != null && data.getMergedMessages().size() > 0) {
            groupViewHolder.stateIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.cancelAction)));
            groupViewHolder.stateIcon.setImageResource(R.drawable.ic_ban);
        }
        else {
            groupViewHolder.stateIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.successAction)));
            groupViewHolder.stateIcon.setImageResource(R.drawable.ic_check_mark);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    private static class GroupViewHolder {
        ImageView stateIcon;
        TextView classNameText;
        TextView classDateText;
    }
}
