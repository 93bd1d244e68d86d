package com.garleria.events;

/**
 * A modifier was toggled: the INCLUDES line and the totals follow.
 */
public class EBModifiers {
}
