/*
 * The e-sign completion screen, which analytics names esignSignComplete.
 */
package screens

import screenevent.SignStepScreen

class SignCompleteScreen : SignStepScreen("esignSignComplete")
