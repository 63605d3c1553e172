package com.zalvevan.wuqizhe.entry;

/**
 * Reply of the search suggestion request; nothing reads its content.
 */
public class SuggestionEntry {

}
