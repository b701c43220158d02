/*
 * Holds course list beans keyed by string, plus a separate list of keys, in one shared object.
 * Callers reach it through getInstance. The getters return the live collections, and the setters
 * swap in new ones.
 */
package com.lorlara.module_teacher_homework.create;

import com.lorlara.module_teacher_homework.api.result.HomeworkClassCourseResourceListResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class HomeworkCourseCache {
    private static HomeworkCourseCache instance = null;
    /**
     * LinkedHashMap keeps insertion order, so iterating the map gives courses back in the order
     * they were put in.
     */
    private LinkedHashMap<String, HomeworkClassCourseResourceListResult.CourseListBean> courseMap = new LinkedHashMap<>();
    private List<String> keys = new ArrayList<>();

    private HomeworkCourseCache() {

    }

    public static HomeworkCourseCache getInstance() {
        if (instance == null) {
            synchronized (HomeworkCourseCache.class) {
                if (instance == null) {
                    instance = new HomeworkCourseCache();
                }
            }
        }
        return instance;
    }

    public LinkedHashMap<String, HomeworkClassCourseResourceListResult.CourseListBean> getCourseMap() {
        return courseMap;
    }

    public List<String> getKeys() {
        return keys;
    }

    /**
     * Nulling the static first makes the next getInstance build a fresh, empty cache. Anyone still
     * holding this object sees its collections emptied.
     */
    public void clear() {
        instance = null;
        keys.clear();
        courseMap.clear();
    }

    public void setCourseMap(LinkedHashMap<String, HomeworkClassCourseResourceListResult.CourseListBean> courseMap) {
        this.courseMap = courseMap;
    }

    public void setKeys(List<String> keys) {
        this.keys = keys;
    }
}
