package com.norrevo.carsourcecompile.main.address_list.model;

/**
 * One entry of the "tags" array that the friend list and the friend detail carry for a user.
 * Each entry is a JSON object; the app keeps the list with the contact but reads nothing from
 * the entries, so no field is mapped here.
 */
public class TagEntry {
}
