/*
 * An empty type; ExceptionEvent sends only the simple name of its class.
 */
package tracking

class ExceptionEventType
