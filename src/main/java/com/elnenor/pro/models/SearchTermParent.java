package com.elnenor.pro.models;

/**
 * Empty class with no members; it only declares the type.
 */
public class SearchTermParent {
}
