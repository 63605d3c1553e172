/*
 * A public, mutable static list shared across the process; anything added to it is seen by every
 * later reader.
 */
package com.zalvevan.wuqizhe.tag.utils;

import com.zalvevan.wuqizhe.tag.model.TagGroupModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Tag groups every note image starts with; none in this version.
 */
public class DataRepo {
    public static List<TagGroupModel> tagGroupList = new ArrayList<>();
}
