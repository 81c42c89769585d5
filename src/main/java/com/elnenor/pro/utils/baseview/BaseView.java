/*
 * Marker interface with no methods, used as the bound for a presenter's view type.
 */
package com.elnenor.pro.utils.baseview;

public interface BaseView {
}
