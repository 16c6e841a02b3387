// Stand-in for the maker's library com.mindbodyonline.domain (not available here).
package com.mindbodyonline.domain;

import java.io.Serializable;

/** The user's booking of a class instance. */
public class Visit implements Serializable {
    public long siteVisitId;
    public String livestreamLink;
    public int id;
    public String className, startTimeString, endTimeString;

    public void setId(int id) { this.id = id; }
    public void setClassName(String className) { this.className = className; }
    public void setStartTimeString(String startTimeString) { this.startTimeString = startTimeString; }
    public void setEndTimeString(String endTimeString) { this.endTimeString = endTimeString; }
}
