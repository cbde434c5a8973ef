package com.barton.log.ebarton;

/** Stand-in for the analytics library's event types. */
public enum EventType {
    PAY
}
