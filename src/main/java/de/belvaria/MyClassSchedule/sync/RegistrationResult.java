/*
 * Outcomes of a registration attempt, which RegisterTask maps to UI reactions.
 */
package de.belvaria.MyClassSchedule.sync;

enum RegistrationResult {
    OK,
    FAILED_AUTHENTICATION,
    EXISTING_CLOUD_DATA,
    CANCELED,
    ERROR
}
