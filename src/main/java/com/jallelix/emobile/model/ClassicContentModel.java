/*
 * Subclass of Model that carries classic content either as a list or as a single ClassicContent.
 * Both fields are null until their setters are called, and each getter returns the stored
 * reference.
 */
package com.jallelix.emobile.model;

import com.jallelix.emobile.bean.ClassicContent;

import java.util.List;

public class ClassicContentModel extends Model {
    private List<ClassicContent> classicContentList;
    private ClassicContent classicContent;

    public List<ClassicContent> getClassicContentList() {
        return classicContentList;
    }

    public void setClassicContentList(List<ClassicContent> classicContentList) {
        this.classicContentList = classicContentList;
    }

    public ClassicContent getClassicContent() {
        return classicContent;
    }

    public void setClassicContent(ClassicContent classicContent) {
        this.classicContent = classicContent;
    }
}
