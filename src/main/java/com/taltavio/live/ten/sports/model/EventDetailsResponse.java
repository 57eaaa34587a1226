package com.taltavio.live.ten.sports.model;

import com.taltavio.live.ten.sports.models.Event;

import java.util.List;

/**
 * Body of the details call: the events with their channels.
 */
public class EventDetailsResponse {

    public List<Event> events;
}
