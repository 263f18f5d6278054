/*
 * Lists three registration states: registered, registering and unregistered.
 */
package de.belvaria.MyClassSchedule.sync;

enum RegistrationState {
	 REGISTERED,
	 REGISTERING,
	 UNREGISTERED
}
