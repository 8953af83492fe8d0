/*
 * Reuses WeeklyParser's child reading unchanged, but matches weekly_event elements instead of
 * weekly_time.
 */
package com.garveria.parsers;

/**
 * Builds one WeeklyEntry from each weekly_event element of a location; weekly events have the
 * children of weekly times.
 */
public class EventParser extends WeeklyParser {

	public EventParser() {
		super("weekly_event");
	}
}
