/*
 * Answer for the book list: typeList names the categories, and type names the one whose books are
 * in bookList.
 */
package com.jallelix.emobile.model;

import com.jallelix.emobile.bean.NewBook;

import java.util.List;

/**
 * The books of one category (type), with the list of all categories.
 */
public class NewBookModel extends Model {
    private String type;
    private List<String> typeList;
    private List<NewBook> bookList;
    private NewBook newBook;

    public String getType() {
        return type;
    }

    public List<String> getTypeList() {
        return typeList;
    }

    public List<NewBook> getBookList() {
        return bookList;
    }

    public void setNewBook(NewBook newBook) {
        this.newBook = newBook;
    }

    /**
     * Writes bookList, the field that getBookList reads. newBook has a setter but no getter.
     */
    public void setNewBookList(List<NewBook> newBookList) {
        this.bookList = newBookList;
    }
}
