/*
 * Two-valued selector, CURRENT or PAST, for promotion lists.
 */
package com.elnenor.pro.fragments.PhotoLib.presenters;

public enum PromotionMode {
    CURRENT,
    PAST
}
