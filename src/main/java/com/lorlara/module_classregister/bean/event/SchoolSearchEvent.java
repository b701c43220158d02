package com.lorlara.module_classregister.bean.event;

/**
 * Posted once a school has been chosen, so the school selection screens close.
 */
public class SchoolSearchEvent {
}
