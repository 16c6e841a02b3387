// Stand-in for the maker's library com.mindbodyonline.domain (not available here).
package com.mindbodyonline.domain;

import com.weldaza.fma.core.data.remote.model.Status;
import java.io.Serializable;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;

/** A class instance as the Connect API sends it; what the user may do with it follows from its bookability status id. */
public class ClassTypeObject implements Serializable {
    public static final int BOOKABLE = 1, BOOKED = 2, WAITLISTABLE = 3, ON_WAITLIST = 4, FULL = 5, CANCELLED = 6,
            OUTSIDE_WINDOW = 7, BOOKED_AT_THIS_TIME = 8, OVERLAPPING_WAITLIST = 9, PREREQ_UNMET = 10, CROSS_REGIONAL = 11,
            BOOKABLE_WITHOUT_PAYMENT = 12, WAITLISTABLE_WITHOUT_PAYMENT = 13;
    private static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("MM/dd/yyyy");

    public int id, programId, classTypeId, classDescriptionId, capacity, numberRegistered, waitlistPosition, originalBookabilityStatusId;
    public long waitlistID;
    public String name, description, prerequisiteNotes;
    /** MM/dd/yyyy; the times are ISO local times, both null or equal when the time is still to be decided. */
    public String dateString, startTimeString, endTimeString;
    public boolean substitute, isSignedIn;
    public Status status = new Status(0, "");
    public Staff staff;
    public Location location;
    public Room room;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
    public Visit[] visits;
    /** "InPerson", "Livestream:Mindbody" or "Livestream:Other". */
    public String[] contentFormats;

    private boolean hasStatus(int... ids) {
        for (int i : ids) if (status != null && status.getId() == i) return true;
        return false;
    }

    public boolean isBookable() { return hasStatus(BOOKABLE, BOOKABLE_WITHOUT_PAYMENT); }
    public boolean isBookableWithoutPayment() { return hasStatus(BOOKABLE_WITHOUT_PAYMENT); }
    public boolean isWaitlistable() { return hasStatus(WAITLISTABLE, WAITLISTABLE_WITHOUT_PAYMENT); }
    public boolean isWaitlistableWithoutPayment() { return hasStatus(WAITLISTABLE_WITHOUT_PAYMENT); }
    public boolean requiresPayment() { return hasStatus(BOOKABLE, WAITLISTABLE); }
    public boolean isBooked() { return hasStatus(BOOKED); }
    public boolean onTheWaitlist() { return hasStatus(ON_WAITLIST); }
    public boolean isFull() { return hasStatus(FULL); }
    public boolean isCancelled() { return hasStatus(CANCELLED); }
    public boolean isOutsideWindow() { return hasStatus(OUTSIDE_WINDOW); }
    public boolean isBookedAtThisTime() { return hasStatus(BOOKED_AT_THIS_TIME); }
    public boolean isOverlappingWaitlist() { return hasStatus(OVERLAPPING_WAITLIST); }
    public boolean isPrereqUnmet() { return hasStatus(PREREQ_UNMET); }
    public boolean isCrossRegional() { return hasStatus(CROSS_REGIONAL); }

    public boolean isInPerson() { return contentFormats == null || Arrays.asList(contentFormats).contains("InPerson"); }
    public boolean isMindbodyLivestream() { return contentFormats != null && Arrays.asList(contentFormats).contains("Livestream:Mindbody"); }

    public boolean isClassTimeTBD() {
        return startTimeString == null ? endTimeString == null : startTimeString.equals(endTimeString);
    }

    public int getCapacity() { return capacity; }
    public int getNumberRegistered() { return numberRegistered; }
    public int getWaitlistPosition() { return waitlistPosition; }
    public long getWaitlistID() { return waitlistID; }
    public String getName() { return name; }
    public Staff getStaff() { return staff; }
    public boolean getSubstitute() { return substitute; }
    public Status getStatus() { return status; }
    public void setStatus(Status status) { this.status = status; }
    public void setVisits(Visit[] visits) { this.visits = visits; }
    public void setNumberRegistered(int numberRegistered) { this.numberRegistered = numberRegistered; }
    public String[] getContentFormats() { return contentFormats; }
    public int getOriginalBookabilityStatusId() { return originalBookabilityStatusId; }
    public boolean hasClassEnded() { return !isClassTimeTBD() && getEndDateTime().isBefore(ZonedDateTime.now()); }
    /** Still open to book or to waitlist. */
    public boolean isAvailable() { return !hasClassEnded() && (isBookable() || isWaitlistable()); }

    public ZonedDateTime getStartDateTime() { return at(startTimeString); }
    public ZonedDateTime getEndDateTime() { return at(endTimeString); }

    private ZonedDateTime at(String time) {
        LocalDate date = dateString == null ? LocalDate.now() : LocalDate.parse(dateString, DATE_FORMAT);
        ZoneId zone = ZoneId.systemDefault();
        try {
            if (location != null && location.getTimezoneId() != null) zone = ZoneId.of(location.getTimezoneId());
        } catch (DateTimeException ignored) {
        }
        return (time == null ? date.atStartOfDay() : date.atTime(LocalTime.parse(time))).atZone(zone);
    }
}
