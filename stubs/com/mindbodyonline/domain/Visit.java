// Stand-in for the maker's library com.mindbodyonline.domain (not available here).
package com.mindbodyonline.domain;

import java.io.Serializable;

/** The user's booking of a class instance. */
public class Visit implements Serializable {
    public long siteVisitId;
    public String livestreamLink;
}
