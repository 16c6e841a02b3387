// Stand-in for the maker's library com.mindbodyonline.domain (not available here).
package com.mindbodyonline.domain;

/** An enrollment (a series of sessions) as a class-like object. */
public class Enrollment extends ClassTypeObject {
}
