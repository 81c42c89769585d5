/*
 * Declares an empty class with no members.
 */
package com.elnenor.pro.utils.baseview;

public class BaseApiIml {
}
