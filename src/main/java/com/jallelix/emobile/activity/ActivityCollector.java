/*
 * Holds a shared static list of activities that callers add and remove, so the app can count them
 * or finish every listed one at once.
 */
package com.jallelix.emobile.activity;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivityCollector {
    public static List<AppCompatActivity> activitys = new ArrayList<>();

    public static int getActivityCount(){
        return activitys.size();
    }

    public static void addActivity(AppCompatActivity appCompatActivity){
        activitys.add(appCompatActivity);
    }

    public static void removeActivity(AppCompatActivity appCompatActivity){
        activitys.remove(appCompatActivity);
    }

    /**
     * Skips activities that are already finishing and does not clear the list.
     */
    public static void finishAll(){
        for (AppCompatActivity appCompatActivity:activitys){
            if(!appCompatActivity.isFinishing()){
                appCompatActivity.finish();
            }
        }
    }
}
