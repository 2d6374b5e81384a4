/*
 * Declares an empty public class with no fields or methods.
 */
package com.welvilia.google.hk.wansuiye;

public class Keys {}
