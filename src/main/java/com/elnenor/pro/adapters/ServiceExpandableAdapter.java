/*
 * Declares an adapter class with no members and no behaviour.
 */
package com.elnenor.pro.adapters;

public class ServiceExpandableAdapter {}
