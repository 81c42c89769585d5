/*
 * Marker interface with no methods, so implementing it adds a type but no behavior.
 */
package com.elnenor.pro.listeners;

public interface OnStatusBookingListener {
}
