/*
 * Each constant carries the number that identifies it inside a message; getValue gives that number
 * and of maps one back.
 */
package com.telletia.adviser.iadviser.ui.weight;

/** Classroom control commands carried by MsgHelper's messages. */
public enum MeetingOptCommand {
    ALL_STATUS(1),            // creator -> room: the accounts allowed to speak
    GET_STATUS(2),            // member -> room: who may speak?
    STATUS_RESPONSE(3),       // member -> asker: I may speak
    SPEAK_REQUEST(10),        // student -> creator: hands up
    SPEAK_ACCEPT(11),         // creator -> student
    SPEAK_REJECT(12),         // creator -> student
    SPEAK_REQUEST_CANCEL(13); // student -> creator: hands down

    private final int value;

    MeetingOptCommand(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static MeetingOptCommand of(int value) {
        // Linear search over values(); any number not listed, such as 4, yields null, so callers
        // must check before using the result.
        for (MeetingOptCommand c : values()) {
            if (c.value == value) {
                return c;
            }
        }
        return null;
    }
}
