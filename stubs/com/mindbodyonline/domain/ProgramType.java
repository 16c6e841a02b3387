// Stand-in for the maker's library com.mindbodyonline.domain (not available here).
package com.mindbodyonline.domain;

public enum ProgramType {
    CLASS, ENROLLMENT, APPOINTMENT, OTHER;

    /** The API's program type name ("Class", "Enrollment", "Appointment", ...), any case; others are OTHER. */
    public static ProgramType fromString(String value) {
        for (ProgramType type : values()) {
            if (value != null && type.name().equalsIgnoreCase(value.trim())) return type;
        }
        return OTHER;
    }
}
