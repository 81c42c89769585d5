/*
 * Has no fields or methods, so an instance carries only its type.
 */
package com.elnenor.pro.models.events;

public class CreateSalonRequestApprovedEvent {
}
