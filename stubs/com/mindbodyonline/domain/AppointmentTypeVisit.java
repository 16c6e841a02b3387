// Stand-in for the maker's library com.mindbodyonline.domain (not available here).
package com.mindbodyonline.domain;

import java.util.Calendar;
import java.util.List;

/** A booked appointment as the appointments API sends it (its JSON names). */
public class AppointmentTypeVisit {
    public int SiteID, SiteLocationID, AppointmentTypeID;
    public long VisitDataId, SiteVisitID;
    public String LocationName, Name, ProgramType, AppointmentTypeDescription, Notes;
    public Staff Staff;
    public Calendar startCal, endCal;
    public List<AppointmentStatus> Statuses;
    public boolean isCancelled, isEarlyCancellable, isLateCancellable;

    public static class AppointmentStatus {
        public int statusCodeId;
    }
}
