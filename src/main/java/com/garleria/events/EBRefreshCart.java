package com.garleria.events;

/**
 * The cart changed: its screen reloads its rows.
 */
public class EBRefreshCart {
}
