/*
 * Declares an empty presenter class with no fields or methods.
 */
package com.elnenor.pro.fragments.SalonManagement.PerformanceOverview;

public class PerformanceOverviewPresenter {
}
