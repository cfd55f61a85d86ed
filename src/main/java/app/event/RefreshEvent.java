/*
 * Marker event with no fields, whose type alone carries the meaning.
 */
package app.event;

public class RefreshEvent {
}
