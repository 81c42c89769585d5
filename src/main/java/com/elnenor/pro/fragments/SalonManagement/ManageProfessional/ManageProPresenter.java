/*
 * Declares an empty presenter type for the manage-professionals screen.
 */
package com.elnenor.pro.fragments.SalonManagement.ManageProfessional;

public class ManageProPresenter {
}
