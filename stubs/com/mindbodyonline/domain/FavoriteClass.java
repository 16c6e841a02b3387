// Stand-in for the maker's library com.mindbodyonline.domain (not available here).
package com.mindbodyonline.domain;

/** A class instance as the class-information call returns it. */
public class FavoriteClass extends ClassTypeObject {
}
