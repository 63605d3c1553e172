package com.zalvevan.wuqizhe.entry;

/**
 * login/index.html: message "success" and the user in data.
 */
public class LoginEntry extends ResponseEntry<UserEntry> {

}
