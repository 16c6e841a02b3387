/*
 * Fills the schedule list with a ClassDateTime adapter starting from the current moment. A tapped
 * item opens the enrollment detail screen through the book graph's action, with false as the
 * action's second argument.
 */
package com.weldaza.fma.views.fragments;

import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.FragmentKt;

import com.weldaza.fma.feature.book.BookDirections;
import com.weldaza.fma.model.ClassSchedule;

import java.time.ZonedDateTime;

import adapter.ClassDateTime;

public class ScheduleEnrollments extends ScheduleMainAbstract<ClassDateTime> {

    @Override
    protected void loadEnrollments() {
        setStartDate(ZonedDateTime.now());
        setAdapter(new ClassDateTime(getActivity(), itemClickListener));
    }

    @Override
    public void navigateToClassDetail(Object classSchedule) {
        NavController navController = FragmentKt.findNavController(this);
        // The item must be a ClassSchedule; any other object throws ClassCastException at this
        // cast.
        NavDirections navDirections = BookDirections.Companion.actionScheduleEnrollmentDetail((ClassSchedule) classSchedule, false);
        navController.navigate(navDirections);
    }

}
