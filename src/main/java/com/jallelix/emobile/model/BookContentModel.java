/*
 * Answer for book content calls, carrying only Model's status and message.
 */
package com.jallelix.emobile.model;

public class BookContentModel extends Model {
}
