package com.garleria.events;

/**
 * A special offer was chosen or dropped: the totals and the badge follow.
 */
public class EBCalculateCart {
}
